/*
 * Forwards a table row's detail request to /showRegisteredTypeDetails.do. It passes the row's uid,
 * the datasource attribute, the absolute index and the registered type's UID as request
 * attributes. The registered type is looked up by the rt value through the injected UIManager.
 */
package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.mvc.ValidateException;
import com.zenrivio.orion.core.ui.MissingParameterException;
import com.zenrivio.orion.core.ui.RegisteredType;
import com.zenrivio.orion.core.ui.UIManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ShowDetailAction extends AbstractTableAction {
	public UIManager getUIManager() {
		return uiManager;
	}

	public void setUIManager(UIManager uiManager) {
		this.uiManager = uiManager;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getRt() {
		return this.rt;
	}

	public void setRt(String rt) {
		this.rt = rt;
	}

	/**
	 * execute allows this to return null and then passes a null registeredTypeID.
	 */
	public RegisteredType getRegisteredType() {
		return this.getUIManager().getRegisteredType(this.getRt());
	}

	public String getAbsoluteIndex() {
		return absoluteIndex;
	}

	public void setAbsoluteIndex(String absoluteIndex) {
		this.absoluteIndex = absoluteIndex;
	}

	/**
	 * Requires uid and index, while execute forwards absoluteIndex, which this method does not
	 * check.
	 */
	public void validate(HttpServletRequest request) throws ValidateException {
		super.validate(request);
		if (getUid() == null) {
			throw new MissingParameterException("No unique id passed to "
					+ request.getRequestURI());
		}
		if (getIndex() == null) {
			throw new MissingParameterException("No index passed to "
					+ request.getRequestURI());
		}
	}

	public ActionResponse execute(HttpServletRequest request,
			HttpServletResponse response) {

		RegisteredType type = getRegisteredType();
		String typeId = null;

		// With no registered type, typeId stays null and is still set on the request.
		if (type != null) {
			typeId = this.getRegisteredType().getUID();
		}
		request.setAttribute("registeredTypeID", typeId);
		request.setAttribute("uid", getUid());
		request.setAttribute("datasourceID", this.getDatasourceAttr(request));
		request.setAttribute("index", this.getAbsoluteIndex());
		return ActionResponse.forward("/core", "/showRegisteredTypeDetails.do");
	}

	private String uid = null;

	private String index = null;

	private String absoluteIndex = null;

	private String rt = null;

	private UIManager uiManager = null;
}
