package com.zenrivio.orion.core.language;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.ui.MissingParameterException;
import com.zenrivio.orion.core.util.resource.Resource;

import java.io.Serializable;
import java.util.Locale;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.ListableBeanFactory;

/**
 * A base class for languages.
 */
public class Language implements Serializable, Comparable<Language>, BeanFactoryAware, InitializingBean, DisposableBean {
    public static final String DEFAULT_FONT_FAMILY = "verdana";

    public Language() {
    }

    /**
     * Get ID. 
     * @return String
     */
    public String getId() {
        // The ID has the same form as the locale string, for example "en" or "en_US". Option
        // values and Accept-Language matching rely on this.
        return getLocale().toString();
    }

    /**
     * Get locale 
     * @return Locale
     */
    public Locale getLocale() {
        // With no country set, the locale carries only the language code.
        if (getCountry() != null) {
            return new Locale(getCode(), getCountry());
        }
        return new Locale(getCode());
    }

    /**
     * Get the localized name of the language.
     * @param locale - locale
     * @return String
     *    returns _("language_name_xx_XX") based on locale.
     */
    public String getDisplayName(Locale locale) {
        // The resource key is built from code and country, for example
        // "orion.language.name.en_US". "unknown" is used only when code is null.
        String displayName = "unknown"; // default fallback
        if (getCode() != null && getCountry() != null) {
            displayName = getCode() + "_" + getCountry();
        } else if (getCode() != null) {
            displayName = getCode();
        }
        return getResource().getString("orion.language.name." + displayName, locale);
    }

    /**
     * Get order of display.
     */
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Get the language code. 
     * @return language code
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Resources.
     * @return Resource to get strings from resource bundle with using locales.
     */
    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    /** Return the language in a String format. */
    @Override
    public String toString() {
        return getLocale().toString();
    }

    /**
     * Compares this object with the specified object for order.  Returns a
     * negative integer, zero, or a positive integer as this object is less
     * than, equal to, or greater than the specified object.<p>
     * @param lang - the Language to be compared.
     * @return -1, 0, 1
     * @see Comparable#compareTo
     */
    public int compareTo(Language lang) {
        // When neither language has an explicit order, they sort by display name in the server
        // locale. An unset order (MAX_VALUE) sorts after every explicit order.
        if (getOrder() == Integer.MAX_VALUE && lang.getOrder() == Integer.MAX_VALUE) {
            String s1 = this.getLocale().getDisplayLanguage(OrionCore.getServerLocale());
            String s2 = lang.getLocale().getDisplayLanguage(OrionCore.getServerLocale());
            return (s1 != null) ? s1.compareToIgnoreCase(s2) : 1;
        }

        // Explicit comparison instead of subtraction, so large order values cannot overflow.
        return (getOrder() < lang.getOrder()) ? -1 : (getOrder() > lang.getOrder()) ? 1 : 0;
    }

    /**
     * Returns true if two language code and country codes of two Language objects are percisely equal; otherwise returns
     * false.
     * 
     * @param language the language object you are comparing to
     * @return true or false
     **/
    public boolean equals(Language language) {

        // Code and country compare case-insensitively. A null code never matches, and two null
        // countries count as a match.
        if (this.getCode() != null && (this.getCode().equalsIgnoreCase(language.getCode()))) {
            if (this.getCountry() != null) {
                if (this.getCountry().equalsIgnoreCase(language.getCountry())) {
                    return true;
                }
            } else {
                if (language.getCountry() == null) {
                    return true;
                }
            }
        }
        return false;
    }

    public void afterPropertiesSet() throws Exception {
        // Run by Spring after properties are set. It needs a registry, either injected or looked
        // up from the factory, and it needs a factory.
        if (getLanguageRegistry() == null) {
            throw new MissingParameterException("No LanguageRegistry set for Language!");
        }
        if (this.factory == null) {
            throw new MissingParameterException("No bean factory set for Language!");
        }
        // Registration happens here, once the bean is fully configured. destroy removes it again.
        getLanguageRegistry().registerLanguage(this);

    }

    /** {@inheritDoc} */
    public void destroy() throws Exception {
        if (getLanguageRegistry() != null) {
            getLanguageRegistry().unregisterLanguage(this);
        }
    }

    /** {@inheritDoc} */
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        // Any other factory type is ignored, which leaves factory null so afterPropertiesSet
        // fails.
        if (beanFactory instanceof ListableBeanFactory) {
            this.factory = (ListableBeanFactory) beanFactory;
        }

    }

    public LanguageRegistry getLanguageRegistry() {
        // The lookup is lazy and cached. An injected registry always wins over the
        // "core.languageRegistry" bean.
        if (this.factory != null && languageRegistry == null) {
            languageRegistry = (LanguageRegistry) this.factory.getBean("core.languageRegistry");
        }
        return languageRegistry;
    }

    public void setLanguageRegistry(LanguageRegistry languageRegistry) {
        this.languageRegistry = languageRegistry;
    }

    /**
     * Get the font family specific to this language.
     * 
     * @return	font family for this language.
     */
    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    private int order = Integer.MAX_VALUE;
    private String code = "en";
    private String fontFamily = DEFAULT_FONT_FAMILY;
    private String country = null;
    private Resource resource = null;
    private LanguageRegistry languageRegistry = null;
    private ListableBeanFactory factory = null;
}
