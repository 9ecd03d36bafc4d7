package cn.hi321.browser.view;

/** Shapes the loading view cycles through. */
public enum ShapeType {
	SHAPE_TRIANGLE, SHAPE_RECT, SHAPE_CIRCLE
}
