/*
 * Mutable holder for a location: coordinates, a confidence value, and province, city and district
 * names, with a toString for logging. Latitude and longitude start at Double.MAX_VALUE, which is
 * outside any real coordinate range, so coordinates that were never set can be told apart from a
 * genuine (0, 0). The confidence field has no getter or setter, so code can reach it only through
 * the public field.
 */
package com.hihonor.smartiot.domain.brain;

public class Location{
   public double confidence;
   public String city;
   public String district;
   public double latitude = Double.MAX_VALUE;
   public double longitude = Double.MAX_VALUE;
   public String province;

    public String getCity() {
       return this.city;
    }

    public String getDistrict() {
       return this.district;
    }

    public double getLatitude() {
       return this.latitude;
    }

    public double getLongitude() {
       return this.longitude;
    }

    public String getProvince() {
       return this.province;
    }

    public void setCity(String city) {
       this.city = city;
    }

    public void setDistrict(String district) {
       this.district = district;
    }

    public void setLatitude(double latitude) {
       this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
       this.longitude = longitude;
    }

    public void setProvince(String province) {
       this.province = province;
    }

    @Override
    public String toString() {
       return "Location{mLongitude=" + this.longitude + ", mLatitude=" + this.latitude + ", mConfidence=" + this.confidence + ", mProvince='" + this.province + '\'' + ", mCity='" + this.city + '\'' + ", mDistrict='" + this.district + '\'' + '}';
    }
}
