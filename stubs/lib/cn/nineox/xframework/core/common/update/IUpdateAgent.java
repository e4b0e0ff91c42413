// Stand-in for the xframework update library (not served by any registry): what an update prompt's buttons act on.
package cn.nineox.xframework.core.common.update;

public interface IUpdateAgent {

    UpdateInfo getInfo();

    void update();

    void ignore();
}
