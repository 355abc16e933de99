package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.util.ValidateUtil;

import org.springframework.beans.factory.InitializingBean;

/**
 * Display type factory that maintains a singleton display type.  For display types that
 * don't warrant a complete implementation of <code>DisplayTypeFactory</code>.
 */
public class DisplayTypeSingletonFactory implements DisplayTypeFactory, InitializingBean {

    /**
     * Default constructor
     */
    public DisplayTypeSingletonFactory() {
        this(null, null);
    }

    public DisplayTypeSingletonFactory(String type, DisplayType dt) {
        this.type = type;
        displayType = dt;
    }

    /**
     * Sets the type of this display type
     * @param type The type of this display type.
     */
    public void setType( String type ) {
        this.type = type;
    }

    /**
     * Sets the display type object.
     * @param displayType the displayType to set
     */
    public void setDisplayType( DisplayType displayType ) {
        this.displayType = displayType;
    }

    /**
     * @see com.zenrivio.orion.core.query.display.DisplayTypeFactory#createDisplayType()
     */
    public DisplayType createDisplayType() {
        // Returns the same instance on every call, so the display type it holds is shared by all
        // callers.
        return displayType;
    }


    /**
     * @see com.zenrivio.orion.core.query.display.DisplayTypeFactory#getType()
     */
    public String getType() {
        return type;
    }
    
    /**
     * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
    public void afterPropertiesSet(){
		// Both the type name and the shared display type must be configured, or bean
		// initialisation fails.
		ValidateUtil.throwIfEmpty( getType(), "type" );
		ValidateUtil.throwIfNull( createDisplayType(), "displayType bean" );
    }

    /**
     * The singleton display type
     */
    private DisplayType displayType;

    /**
     * Type of this display type factory.
     */
    private String type;
}
