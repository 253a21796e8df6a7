/*
 * Entry point the AIR runtime uses to obtain the extension context; it hands out a single
 * EwanSuperContext.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class EwanSuperExtension implements FREExtension {

	private EwanSuperContext ewanUnionContext = null;
	@Override
	public FREContext createContext(String contextType) {
		// Created on the first request and reused afterwards, whatever contextType is passed.
		if (ewanUnionContext == null) {
			ewanUnionContext = new EwanSuperContext();
		}
		return ewanUnionContext;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}

}
