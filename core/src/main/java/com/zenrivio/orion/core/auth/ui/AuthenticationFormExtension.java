/*
 * Declares a page extension that supplies the processor for its authentication form.
 */
package com.zenrivio.orion.core.auth.ui;

import com.zenrivio.orion.core.ui.extension.page.PageExtension;

public interface AuthenticationFormExtension extends PageExtension
{
    public AuthenticationFormProcessor getFormProcessor();
}
