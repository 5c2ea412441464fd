/*
 * Evaluates a cubic Bezier curve for point animations. The animator supplies the start and end
 * points, the two control points are fixed in the constructor, and each call returns a new PointF.
 */
package com.dorvatia.hezong.view.periscopelayout;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * note 贝塞尔曲线的核心计算公式，求出贝塞尔曲线上的一个点
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

	private PointF pointF1;
	private PointF pointF2;

	public BezierEvaluator(PointF pointF1, PointF pointF2) {
		this.pointF1 = pointF1;
		this.pointF2 = pointF2;
	}

	@Override
	public PointF evaluate(float time, PointF startPointF, PointF endPointF) {

		// time是表示当前时间，也就是动画完成度的一个百分比，startPointF表示初始位置，endPointF表示最终位置
		float timeLeft = 1.0f - time;
		PointF point = new PointF();// 最终截取的坐标

		// The weights at t=0.5 are 0.125, 0.375, 0.375 and 0.125, and they always sum to 1; t=0
		// gives exactly the start point and t=1 gives exactly the end point.
		point.x = timeLeft * timeLeft * timeLeft * (startPointF.x)
				+ 3 * timeLeft * timeLeft * time * (pointF1.x)
				+ 3 * timeLeft * time * time * (pointF2.x)
				+ time * time * time * (endPointF.x);

		point.y = timeLeft * timeLeft * timeLeft * (startPointF.y)
				+ 3 * timeLeft * timeLeft * time * (pointF1.y)
				+ 3 * timeLeft * time * time * (pointF2.y)
				+ time * time * time * (endPointF.y);

		return point;
	}
}
