package com.leo.car.cmbjwx.config;

import com.leo.car.cmbjwx.report.Report.ReportSdkType;
import com.leo.car.cmbjwx.thridparty.Fee.PaySdkType;

/**
 * The SDKs this build reports to and pays through. The pay settings are fixed: no setting lets a
 * purchase pass without paying.
 */
public final class GameConfig {
	/** 数据分析SDK */
	public static ReportSdkType reportType = ReportSdkType.TALKING_GAME;

	/** 计费SDK */
	public static final PaySdkType payType = PaySdkType.MM;

	/** 是否计费 */
	public static final boolean payEnabled = true;
}
