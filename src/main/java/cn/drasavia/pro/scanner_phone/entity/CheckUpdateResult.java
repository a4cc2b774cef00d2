/*
 * Holds an update-check reply: whether a new version exists and whether it must be installed, its
 * version name, a title, an upgrade URL and a list of change notes.
 */
package cn.drasavia.pro.scanner_phone.entity;

import java.util.List;

public class CheckUpdateResult {

    /**
     * desc : ["1.设置页面增加版本更新提示","2.上传记录增加编辑和查询功能","3.优化扫描界面布局","4.系统bug修复优化"]
     * is_force_upgrade : false
     * new_version_name : 2.3.0
     * title : 更新提示
     * has_new_version: false
     */

    public boolean is_force_upgrade;
    public String new_version_name;
    public String title;
    public String upgrade_url;
    public boolean has_new_version;
    public List<String> desc;
}
