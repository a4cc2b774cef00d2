package cn.drasavia.pro.scanner_phone.base;

/**
 * MVP 中 View 层的公共接口，具体方法由各 contract 里的 View 声明
 */
public interface BaseView {
}
