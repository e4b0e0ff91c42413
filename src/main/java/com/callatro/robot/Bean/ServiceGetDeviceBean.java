/*
 * Holds a hasNext int plus a list of Devices entries, each with a uid, mode name and id, icon,
 * numeric id, location, device name and friendly name. Devices entries compare equal by uid alone,
 * so list operations such as contains, indexOf or remove treat two entries with the same uid as
 * the same device even when their other fields differ.
 */
package com.callatro.robot.Bean;

import java.util.List;

public class ServiceGetDeviceBean {
    private  int hasNext;

    public void setDevices(List<Devices> devices) {
        this.devices = devices;
    }

    public List<Devices> getDevices() {
        return devices;
    }

    private  List<Devices> devices;
    /**
     * Declared as a non-static inner class, so each Devices instance needs an enclosing
     * ServiceGetDeviceBean instance to be created.
     */
    public class  Devices{
        private  String deviceUid;
        private  String modeName;
        private  int modeId;
        private  String icon;
        private  int id;
        private  String location;
        private  String deviceName;
        private  String friendlyName;
        public void setDeviceUid(String deviceUid) {
            this.deviceUid = deviceUid;
        }
        public String getDeviceUid() {
            return this.deviceUid;
        }
        public void setModeName(String modeName) {
            this.modeName = modeName;
        }
        public String getModeName() {
            return this.modeName;
        }
        public void setModeId(int modeId) {
            this.modeId = modeId;
        }
        public int getModeId() {
            return this.modeId;
        }
        public void setIcon(String icon) {
            this.icon = icon;
        }
        public String getIcon() {
            return this.icon;
        }
        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return this.id;
        }
        public void setLocation(String location) {
            this.location = location;
        }
        public String getLocation() {
            return this.location;
        }
        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }
        public String getDeviceName() {
            return this.deviceName;
        }
        public void setFriendlyName(String friendlyName) {
            this.friendlyName = friendlyName;
        }
        public String getFriendlyName() {
            return this.friendlyName;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            Devices compareBean = (Devices) obj;

            // Only deviceUid decides: an entry with uid A1 named Hall equals one with uid A1 named
            // Kitchen, while the same name under uids A1 and B2 gives false.
            if (deviceUid.equals(compareBean.getDeviceUid())) {
                return true;
            }
            return false;
        }

    }
    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }
    public int getHasNext() {
        return this.hasNext;
    }

}
