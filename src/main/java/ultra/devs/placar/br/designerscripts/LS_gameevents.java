/*
 * Runs the 0.3 autoscale on all views, then sets "clvevents" to cover the full given width and
 * height.
 */
package ultra.devs.placar.br.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_gameevents
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("clvevents").vw.setLeft((int)((0d * 100 / 100.0 * width)));
// The width is the full width minus a zero left offset, so a width of 1080 yields 1080.
views.get("clvevents").vw.setWidth((int)((100d / 100.0 * width - (0d * 100 / 100.0 * width))));
views.get("clvevents").vw.setTop((int)((0d * 100 / 100.0 * height)));
views.get("clvevents").vw.setHeight((int)((100d / 100.0 * height - (0d * 100 / 100.0 * height))));
}
}
