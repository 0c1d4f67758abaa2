/*
 * Scales every view at rate 0.3 and then fills the area with "clvescalacaovisita", overriding its
 * scaled position and size.
 */
package ultra.devs.placar.br.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_escalacaovisita
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("clvescalacaovisita").vw.setLeft((int)((0d * 100 / 100.0 * width)));
views.get("clvescalacaovisita").vw.setWidth((int)((100d / 100.0 * width - (0d * 100 / 100.0 * width))));
// The top term is 0 and the height term is the full height, so a height of 1280 gives top 0 and
// height 1280.
views.get("clvescalacaovisita").vw.setTop((int)((0d * 100 / 100.0 * height)));
views.get("clvescalacaovisita").vw.setHeight((int)((100d / 100.0 * height - (0d * 100 / 100.0 * height))));
}
}
