package com.xy.magicplanet;

import com.galnovex.base.BaseActivity;

/**
 * Base of the dialog-style screens (dialog theme in the manifest). Their layouts carry no toolbar,
 * so the toolbar calls of BaseActivity do nothing here; each layout has its own close, cancel and
 * submit views.
 */
public abstract class BaseDialogActivity extends BaseActivity {
}
