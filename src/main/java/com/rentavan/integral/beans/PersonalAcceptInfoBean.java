/*
 * Serializable holder for one user's order-acceptance quantities on an asset: total, usable,
 * frozen and already used amounts, all kept as strings, plus the asset and user ids.
 */
package com.rentavan.integral.beans;

import java.io.Serializable;

/**
 * 我的可接单信息
 *
 */
public class PersonalAcceptInfoBean implements Serializable {
	private static final long serialVersionUID = 7124262108685576987L;
	
	/**
	 * Both ids are primitive longs and read 0 when unset.
	 */
	private long assetId;//资产ID
	
	/**
	 * Each amount is a string, so this class neither adds the amounts nor checks them against each
	 * other; callers parse them to compare. Each one reads null until it is set.
	 */
	private String frozenAccept;//冻结可接单量
	
	private String totalAccept;//总可接单量（所有挂单）

	private long uid;//用户ID
	
	private String useAccept;//可用可接单量
	
	private String usedAccept;//已接单量

	public long getAssetId() {
		return assetId;
	}

	public String getFrozenAccept() {
		return frozenAccept;
	}

	public String getTotalAccept() {
		return totalAccept;
	}

	public long getUid() {
		return uid;
	}

	public String getUseAccept() {
		return useAccept;
	}
	
	public String getUsedAccept() {
		return usedAccept;
	}

	public void setAssetId(long assetId) {
		this.assetId = assetId;
	}

	public void setFrozenAccept(String frozenAccept) {
		this.frozenAccept = frozenAccept;
	}

	public void setTotalAccept(String totalAccept) {
		this.totalAccept = totalAccept;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUseAccept(String useAccept) {
		this.useAccept = useAccept;
	}

	public void setUsedAccept(String usedAccept) {
		this.usedAccept = usedAccept;
	}

}
