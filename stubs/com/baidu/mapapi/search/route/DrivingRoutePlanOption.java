// Stand-in for the Baidu Map SDK's DrivingRoutePlanOption (no registry serves the SDK).
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
	PlanNode from;
	PlanNode to;

	public DrivingRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public DrivingRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}

	public DrivingRoutePlanOption policy(DrivingPolicy policy) {
		return this;
	}

	public enum DrivingPolicy {
		ECAR_DIS_FIRST
	}
}
