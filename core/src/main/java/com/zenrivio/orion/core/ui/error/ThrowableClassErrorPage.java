/*
 * Error page bound to one exact Throwable class and a URL; alsoHandles matches only that class,
 * never a subclass.
 */
package com.zenrivio.orion.core.ui.error;

import com.zenrivio.orion.core.servlet.WebAppUrl;

import org.apache.commons.lang.ObjectUtils;

public class ThrowableClassErrorPage implements ThrowableErrorPage {

    /**
     * Direct Class comparison, getThrowableClass() == throwable.getClass()
     */
    public boolean alsoHandles(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        return getThrowableClass() == throwable.getClass();
    }

    public WebAppUrl getUrl() {
        return url;
    }

    public void setUrl(WebAppUrl url) {
        this.url = url;
    }

    public Class getThrowableClass() {
        return throwableClass;
    }

    public void setThrowableClass(Class throwableClass) {
        this.throwableClass = throwableClass;
    }

    @Override
    public String toString() {
        return getThrowableClass() + " --> " + getUrl();
    }

    /**
     * Hash and equality both derive from the class and URL, so equal pages get equal hash codes;
     * the hash is taken from the toString text.
     */
    @Override
    public int hashCode() {
        return toString().hashCode();
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof ThrowableClassErrorPage)) {
            return false;
        }
        
        ThrowableClassErrorPage other = (ThrowableClassErrorPage) obj;
        
        // ObjectUtils.equals treats two nulls as equal, so two pages with unset class and URL
        // compare equal.
        return ObjectUtils.equals(this.getThrowableClass(), other.getThrowableClass())
            && ObjectUtils.equals(this.getUrl(), other.getUrl());
    }

    private Class throwableClass = null;

    private WebAppUrl url;
}
