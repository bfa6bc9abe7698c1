/*
 * Declares the view and presenter pair for the agreement screen: the view adds an HTML content
 * setter plus loading and tip hooks, and the presenter adds nothing beyond its base.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.agreement;

import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

public interface IAgreementContract {

	interface AgreementView extends IMsBaseView<IAgreementContract.AgreementPresenter> {
		void setAgreement(String content);

		void showLoadingBar();

		void closeLoadingBar();

		void showTips(String tip);
	}

	interface AgreementPresenter extends IMsBasePresenter {
	}
}
