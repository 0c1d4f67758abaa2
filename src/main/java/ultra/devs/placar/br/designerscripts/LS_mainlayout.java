/*
 * Lays out the main screen with a toolbar pinned to the top and a menu pinned to the bottom, both
 * full width. Their heights are in scaled units, chosen first by screen size and then by
 * orientation. A tabstrip fills the gap between them.
 */
package ultra.devs.placar.br.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_mainlayout
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("toolbar").vw.setLeft((int)((0d * width)));
views.get("toolbar").vw.setWidth((int)((1d * width - (0d * width))));
views.get("menu").vw.setLeft((int)((0d * width)));
views.get("menu").vw.setWidth((int)((1d * width - (0d * width))));
// Toolbar and menu heights depend on screen size and orientation
if (LayoutBuilder.getScreenSize() > 6.5)
{
views.get("toolbar").vw.setTop((int)((0d * height)));
views.get("toolbar").vw.setHeight((int)(((64d * scale) - (0d * height))));
views.get("menu").vw.setTop((int)((1d * height - (84d * scale))));
views.get("menu").vw.setHeight((int)((1d * height - ((1d * height - (84d * scale))))));
}
else 
 if (LayoutBuilder.isPortrait())
{
views.get("toolbar").vw.setTop((int)((0d * height)));
views.get("toolbar").vw.setHeight((int)(((56d * scale) - (0d * height))));
views.get("menu").vw.setTop((int)((1d * height - (76d * scale))));
views.get("menu").vw.setHeight((int)((1d * height - ((1d * height - (76d * scale))))));
}
else
{
views.get("toolbar").vw.setTop((int)((0d * height)));
views.get("toolbar").vw.setHeight((int)(((48d * scale) - (0d * height))));
views.get("menu").vw.setTop((int)((1d * height - (68d * scale))));
views.get("menu").vw.setHeight((int)((1d * height - ((1d * height - (68d * scale))))));
}
;
views.get("tabstrip").vw.setLeft((int)((0d * width)));
views.get("tabstrip").vw.setWidth((int)((1d * width - (0d * width))));
// The tabstrip is placed last because it reads the toolbar height and menu top set above. In
// portrait, with height 1280 and scale 2, it gets top 112 and height 1128 - 112 = 1016.
views.get("tabstrip").vw.setTop((int)(views.get("toolbar").vw.getHeight()));
views.get("tabstrip").vw.setHeight((int)((views.get("menu").vw.getTop() - views.get("toolbar").vw.getHeight())));
}
}
