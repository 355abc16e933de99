/*
 * Holds one product's display data, version numbers, build details and license as a Spring bean
 * that registers itself with a Branding registry. Spring supplies the bean factory and properties
 * first. afterPropertiesSet then checks that both a registry and a listable factory are present
 * and adds this product to the registry, which re-sorts its list. destroy removes it again.
 * Products order by descending index, so the registry's first entry is the one with the highest
 * index.
 */
package com.zenrivio.orion.core.branding;

import com.zenrivio.orion.core.ui.MissingParameterException;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.ListableBeanFactory;

public class Product implements Comparable<Product>, BeanFactoryAware, InitializingBean, DisposableBean {
	/**
	 * The branding registry with which this product is registered. If not set explicitly, it is
	 * looked up from the bean factory.
	 */
	private Branding branding = null;
	
	/**
	 * A reference to the bean factory Spring is using to load the Orion context files.
	 */
	private ListableBeanFactory factory = null;
	
	/**
	 * Only used for ordering. A larger value sorts earlier among registered products.
	 */
	private double index = 0;
	private String name = null;
	private String version = null;
	private String loginLogoURI = null;
	private String productLogoURI = null;
	private String productFaviconURI = null;
	private int majorVersion = 0;
	private int minorVersion = 0;
	private int revision = 0;
	private String buildNumber = null;
	private String buildTimestamp = null;
	private Date buildDate = null;
	
	private License m_license = null;
	
	private String shortName = null;

	@Override
	public void afterPropertiesSet() throws Exception {
		// getBranding may resolve the registry from the factory here, so an injected registry is
		// not needed when the factory holds a "core.branding" bean.
		if(getBranding() == null) {
			throw new MissingParameterException("No LoginInformationRegistry set for LoginInformation!");
		}
		
		// The factory is required even when a registry was set directly, so a bean wired without a
		// listable factory fails at start-up.
		if(this.factory == null) {
			throw new MissingParameterException("No bean factory set for LoginInformation!");
		}
		
		getBranding().registerProduct(this);
	}

	@Override
	public void destroy() throws Exception {
		// Tolerates a missing registry so shutdown does not fail for a product that never
		// registered.
		if(getBranding() != null)
			getBranding().unregisterProduct(this);
	}

	@Override
	public void setBeanFactory(BeanFactory factory) throws BeansException {
		// Any other factory type is ignored and leaves factory null, which makes
		// afterPropertiesSet throw.
		if(factory instanceof ListableBeanFactory) {
			this.factory = (ListableBeanFactory) factory;
		}
	}
	
	public Branding getBranding() {
		// The lookup happens at most once. After a registry is set, whether injected or found, it
		// is reused and the factory is not consulted again.
		if(this.factory != null && this.branding == null) {
			this.branding = (Branding) this.factory.getBean("core.branding");
		}
		return this.branding;
	}

	public void setBranding(Branding branding) {
		this.branding = branding;
	}
	
	public double getIndex() {
		return this.index;
	}
	
	public void setIndex(double index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLoginLogoURI() {
		return loginLogoURI;
	}

	public void setLoginLogoURI(String loginLogoURI) {
		this.loginLogoURI = loginLogoURI;
	}
	
	public String getProductLogoURI() {
		return productLogoURI;
	}
	
	public void setProductLogoURI(String productLogoURI) {
		this.productLogoURI = productLogoURI;
	}
	
	public String getProductFaviconURI() {
		return productFaviconURI;
	}
	
	public void setProductFaviconURI(String productFaviconURI) {
		this.productFaviconURI = productFaviconURI;
	}

	public int getMajorVersion() {
		return majorVersion;
	}

	public void setMajorVersion(int majorVersion) {
		this.majorVersion = majorVersion;
	}

	public int getMinorVersion() {
		return minorVersion;
	}

	public void setMinorVersion(int minorVersion) {
		this.minorVersion = minorVersion;
	}

	public int getRevision() {
		return revision;
	}

	public void setRevision(int revision) {
		this.revision = revision;
	}

	public String getBuildNumber() {
		return buildNumber;
	}

	public void setBuildNumber(String buildNumber) {
		this.buildNumber = buildNumber;
	}
	
	public String getBuildTimestamp() {
		return this.buildTimestamp;
	}
	
	public void setBuildTimestamp(String buildTimestamp) {
		// The raw text is stored before parsing, so on a bad value the timestamp keeps the new
		// text while buildDate keeps its previous value. The RuntimeException is also thrown for
		// null, because parse fails on it.
		this.buildTimestamp = buildTimestamp;
		try {
			SimpleDateFormat sdf = new  SimpleDateFormat("yyyy-MM-dd HH:mm");
			setBuildDate(sdf.parse(buildTimestamp));
		} catch (Exception e) {
			Logger.getLogger(Product.class).warn("The time is not in the correct format(yyyy-MM-dd HH:mm)", e);
			throw new RuntimeException("The time is not in the correct format(yyyy-MM-dd HH:mm)");
		}
	}

	public Date getBuildDate() {
		return buildDate;
	}

	public void setBuildDate(Date buildDate) {
		this.buildDate = buildDate;
	}

	/**
	 * @return the m_license
	 */
	public License getLicense() {
		return m_license;
	}

	/**
	 * @param license the m_license to set
	 */
	public void setLicense(License license) {
		this.m_license = license;
	}

	@Override
	public int compareTo(Product product) {
		// Reversed numeric order: index 2.0 against 1.0 returns -1, so 2.0 sorts first. Equal
		// indexes return 0, and the stable Collections.sort then keeps them in registration order.
		if(getIndex() > product.getIndex()) {
			return -1;
		}
		if(getIndex() < product.getIndex()) {
			return 1;
		}
		
		return 0;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	
}
