/*
 * Declares an empty public class with no fields or methods.
 */
package cn.drasavia.pro.scanner_phone.module.express_connection;

public class ExpressConnectionAdapter {
}
