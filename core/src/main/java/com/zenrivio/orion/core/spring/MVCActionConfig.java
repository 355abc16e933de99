package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.servlet.mvc.MVCActionConfiguration;
import com.zenrivio.orion.core.servlet.mvc.MVCActionProcessor;
import com.zenrivio.orion.core.ui.MissingParameterException;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;

/**
 * Spring interface class that loads an MVCActionConfiguration through
 * the MVCActionProcessor during Spring factory initialization and
 * releases it during the Spring factory destruction.
 * <p>
 * &lt;bean id="..." class="...MVCActionConfig"&gt;<br>
 *     &lt;property "configuration" ref="resourceBean"/&gt;<br>
 * &lt;/bean&gt;
 * </p>
 */
public class MVCActionConfig implements InitializingBean, DisposableBean {

	public MVCActionConfig() {
		super();
	}
	
    /**
     * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
	public void afterPropertiesSet() throws Exception {
		// Fails fast at startup when no configuration resource was wired.
		if (m_resource == null) {
			throw new MissingParameterException("No Resource set for MVCActionConfig!");
		}
		
		// The resource must resolve to a URL, so resources with no URL form fail here.
		m_mvcActions =
			MVCActionProcessor.singleton().loadMVCActions(m_resource.getURL());
	}

    /**
     * @see org.springframework.beans.factory.DisposableBean#destroy()
     */
	public void destroy() throws Exception {
		// Only drops the reference; nothing is unloaded from the processor.
		m_mvcActions = null;
	}

	/**
	 * @param resource The configuration to set.
	 */
	public void setConfiguration(Resource resource) {
		m_resource = resource;
	}
	
	/**
	 * @return Returns the MVCActions.
	 */
	public MVCActionConfiguration getMVCActions() {
		return m_mvcActions;
	}
	
	private MVCActionConfiguration m_mvcActions = null;
    private Resource m_resource = null;
}
