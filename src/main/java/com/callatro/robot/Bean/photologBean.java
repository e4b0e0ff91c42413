/*
 * Four nested static classes with no logic. Photo and Sender each hold a Gps, so the same shape
 * gives both the photo's place and the sender's, while Receiver holds only a device id. The outer
 * class has no fields of its own, so the code that builds the body puts the parts together.
 */
package com.callatro.robot.Bean;

/**
 * Parts of the UPLOADPHOTOINFO body that NettyManager.uploadphotoinfo builds: the photo (name, size
 * in MB, type 1 image / 2 video, where it was taken), the sender's location and the receiving
 * device. fastjson writes each part from its getters.
 */
public class photologBean {

    /**
     * City and country text sit beside the coordinates. The doubles default to 0.0, so a Gps whose
     * setters were never called reads as latitude 0, longitude 0.
     */
    public static class Gps {
        private String city;
        private String country;
        private double latitude;
        private double longitude;

        public void setCity(String city) {
            this.city = city;
        }

        public String getCity() {
            return this.city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCountry() {
            return this.country;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLatitude() {
            return this.latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLongitude() {
            return this.longitude;
        }
    }

    public static class Photo {
        private String name;
        /**
         * The size is kept as a double with no rounding, for example 2.5 for two and a half MB.
         */
        private double size;
        private int type;
        private Gps gps;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        public void setSize(double size) {
            this.size = size;
        }

        public double getSize() {
            return this.size;
        }

        /**
         * Any int is accepted here; the 1 and 2 meanings are not enforced.
         */
        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }

        /**
         * Keeps the given Gps object itself, so later changes to that object also show in this
         * Photo.
         */
        public void setGps(Gps gps) {
            this.gps = gps;
        }

        public Gps getGps() {
            return this.gps;
        }
    }

    public static class Sender {
        /**
         * A sender carries only a location, no name or id.
         */
        private Gps gps;

        public void setGps(Gps gps) {
            this.gps = gps;
        }

        public Gps getGps() {
            return this.gps;
        }
    }

    public static class Receiver {
        /**
         * The only field of a receiver is the target device's id.
         */
        private String deviceUid;

        public void setDeviceUid(String deviceUid) {
            this.deviceUid = deviceUid;
        }

        public String getDeviceUid() {
            return this.deviceUid;
        }
    }
}
