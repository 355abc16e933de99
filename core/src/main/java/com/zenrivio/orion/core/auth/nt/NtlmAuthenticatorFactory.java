/*
 * Spring bean that chooses the NtlmAuthenticator once its properties are set. It tries the native
 * Windows authenticator first. If loading that throws anything, it falls back to the injected
 * platform-independent authenticator and its ServerSetting. On the native path,
 * getNtlmServerSettings returns null.
 */
package com.zenrivio.orion.core.auth.nt;

import com.zenrivio.orion.core.ui.settings.ServerSetting;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;

public class NtlmAuthenticatorFactory implements
		InitializingBean {

	public NtlmAuthenticator getAuthenticator() {
		return m_authenticator;
	}
	
	public ServerSetting getNtlmServerSettings() {
		return m_serverSetting;
	}
	
	private NtlmAuthenticator initNativeAutenticator() {
		NativeWinAuthenticator ntmlAuthenticator = new NativeWinAuthenticator();
		ntmlAuthenticator.init();
		return ntmlAuthenticator;
	}
	
	public NtlmAuthenticator getPlatformIndependentAuthenticator() {
		return m_platformIndependentAuthenticator;
	}
	
	public void setPlatformIndependentAuthenticator(
			NtlmAuthenticator platformIndependentAuthenticator) {
		m_platformIndependentAuthenticator = platformIndependentAuthenticator;
	}

	public ServerSetting getPlatformIndependentServerSetting() {
		return m_platformIndependentServerSetting;
	}

	public void setPlatformIndependentServerSetting(
			ServerSetting platformIndependentPropertySetting) {
		m_platformIndependentServerSetting = platformIndependentPropertySetting;
	}

	/**
	 * Throwable is caught because a missing native library surfaces from System.loadLibrary as
	 * UnsatisfiedLinkError, an Error rather than an Exception. The IllegalStateException is thrown
	 * only when the fallback was taken and no platform-independent authenticator was injected.
	 */
	public void afterPropertiesSet() throws Exception {
		try {
			m_authenticator = initNativeAutenticator();
			m_serverSetting = null;
		} catch (Throwable e) {
			Logger.getLogger(this.getClass()).debug("Error initializing native NTLM authenticator.  Falling back to platform-independent NTLM authenticator.", e);
			m_authenticator = m_platformIndependentAuthenticator;
			m_serverSetting = m_platformIndependentServerSetting;
		}
		if (m_authenticator == null) {
			throw new IllegalStateException("unable to obtain an NTLM authenticator");
		}
	}

	private NtlmAuthenticator m_platformIndependentAuthenticator = null;
	private ServerSetting m_platformIndependentServerSetting = null;
	private NtlmAuthenticator m_authenticator = null;
	private ServerSetting m_serverSetting = null;
}
