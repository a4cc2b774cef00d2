package cn.drasavia.pro.scanner_phone.module.express_connection;

import cn.drasavia.pro.scanner_phone.base.BaseActivity;

/**
 * The host ExpressConnectionFragment checks for. Nothing in the app starts it, so it is only the
 * type that check names.
 */
public class ExpressConnectionActivity extends BaseActivity {
}
