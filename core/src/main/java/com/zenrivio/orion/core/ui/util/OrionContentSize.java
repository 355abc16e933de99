/*
 * Resolves the width and height of the page content area for the current user: request parameters
 * first, then a cookie, then a value cached on the user. A found size is cached on the user under
 * ORION_CONTENT_SIZE_ATTRIBUTE_NAME so later requests without parameters reuse it, while the
 * cookie still overrides the cached value when its numbers differ. With nothing usable, a new
 * instance holding the 900 by 400 minimum is returned.
 */
package com.zenrivio.orion.core.ui.util;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.servlet.util.UserUtil;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.math.NumberUtils;

public class OrionContentSize {
	/**
	 * Defaults used by the no-argument constructor; parsed sizes are not raised to these values.
	 */
	public static final int MINIMUM_CONTENT_SIZE_WIDTH = 900;
	public static final int MINIMUM_CONTENT_SIZE_HEIGHT = 400;
	
	public static final String ORION_CONTENT_SIZE_ATTRIBUTE_NAME = "orion.content.size";
	public static final String ORION_CONTENT_SIZE_COOKIE_NAME = ORION_CONTENT_SIZE_ATTRIBUTE_NAME;
	
	public static final String ORION_CONTENT_SIZE_WIDTH_KEY = "orion.content.size.width";
	public static final String ORION_CONTENT_SIZE_HEIGHT_KEY = "orion.content.size.height";
	
	private int width = MINIMUM_CONTENT_SIZE_WIDTH;
	private int height = MINIMUM_CONTENT_SIZE_HEIGHT;
	
	private OrionContentSize() {
	}
	private OrionContentSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public static void setContentSize(OrionUser user,OrionContentSize contentSize) {
		user.setAttribute(ORION_CONTENT_SIZE_ATTRIBUTE_NAME, contentSize);
	}
	
	/**
	 * Resolves the content size from the request parameters, then the user attribute
	 * and the cookie, storing any newly found size on the user.
	 */
	public static OrionContentSize getContentSize(HttpServletRequest request) {
		OrionUser user = UserUtil.getOrionUser(request);
		OrionContentSize contentSize = null;
		
    	String orionContentSizeWidth = request.getParameter(ORION_CONTENT_SIZE_WIDTH_KEY);
    	String orionContentSizeHeight = request.getParameter(ORION_CONTENT_SIZE_HEIGHT_KEY);
    	
    	if (orionContentSizeWidth != null && orionContentSizeHeight != null) {
    		// Both parameters must be present; text that cannot be parsed becomes 0, not the
    		// minimum, so a width of "abc" gives 0.
    		int width = NumberUtils.toInt(orionContentSizeWidth, 0);
    		int height = NumberUtils.toInt(orionContentSizeHeight, 0);
    		contentSize = new OrionContentSize(width,height);
    		user.setAttribute(ORION_CONTENT_SIZE_ATTRIBUTE_NAME, contentSize);
            return contentSize;
    	} else if (user.getAttribute(ORION_CONTENT_SIZE_ATTRIBUTE_NAME) != null) {
			// Not returned yet: the cookie below may still replace this cached size.
			contentSize = (OrionContentSize) user.getAttribute(ORION_CONTENT_SIZE_ATTRIBUTE_NAME);
		}
		
		Cookie[] cookies = request.getCookies();
		if (cookies == null) {
			return (contentSize != null) ? contentSize : new OrionContentSize();
		}
		
		String cookieContentSize = null;
		for (Cookie cookie : cookies) {
			if (cookie.getName().equals(ORION_CONTENT_SIZE_COOKIE_NAME)) {
				cookieContentSize = cookie.getValue();
				break;
			}
		}
		
		// No Cookie
		if (cookieContentSize == null) {
			return (contentSize != null) ? contentSize : new OrionContentSize();
		}
		
		// Cookie present, formatted as "width:W&height:H"
		String[] widthHeights = cookieContentSize.split("&");
		String width = null;
		String height = null;
		for (int i=0; i<widthHeights.length; i++) {
			String[] s = widthHeights[i].split(":");
			if (s != null && s.length == 2) {
				if ("width".equals(s[0])) {
					width = s[1];
				} else if ("height".equals(s[0])) {
					height = s[1];
				}
			}
		}
		
		if (width != null && height != null) {
			int widthInt = NumberUtils.toInt(width, 0);
			int heightInt = NumberUtils.toInt(height, 0);
			OrionContentSize newOrionContentSize = new OrionContentSize(widthInt,heightInt);
			
			// An unchanged cookie returns the cached instance without setting the user attribute
			// again.
			if (contentSize != null && newOrionContentSize.getWidth() == contentSize.getWidth() &&
					newOrionContentSize.getHeight() == contentSize.getHeight()) {
				return contentSize;
			}
			
			contentSize = newOrionContentSize;
			user.setAttribute(ORION_CONTENT_SIZE_ATTRIBUTE_NAME, contentSize);
			return contentSize;
		}
		
		// Reached when the cookie lacks a width or a height entry.
		return (contentSize != null) ? contentSize : new OrionContentSize();
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
	
}
