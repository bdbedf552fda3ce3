package com.pelsaria.citypark.entity;

import java.util.List;

/**
 * 天气接口返回：status 为 "OK" 时 weather 有数据
 */
public class WeatherInfo {

    private String status;
    private List<WeatherBean> weather;

    public String getStatus() {
        return status;
    }

    public List<WeatherBean> getWeather() {
        return weather;
    }

    /**
     * One town: the weather now and the days ahead (today first).
     */
    public static class WeatherBean {

        private NowBean now;
        private List<FutureBean> future;

        public NowBean getNow() {
            return now;
        }

        public List<FutureBean> getFuture() {
            return future;
        }

        public static class NowBean {
            /**
             * code picks the icon on the home screen; text is the state shown next to it.
             */
            private int code;
            private String text;
            private String feels_like;
            private AirQualityBean air_quality;

            public int getCode() {
                return code;
            }

            public String getText() {
                return text;
            }

            public String getFeels_like() {
                return feels_like;
            }

            public AirQualityBean getAir_quality() {
                return air_quality;
            }

            public static class AirQualityBean {

                private CityBean city;

                public CityBean getCity() {
                    return city;
                }

                public static class CityBean {
                    /**
                     * aqi is text, as it is set straight on a TextView.
                     */
                    private String aqi;
                    private String quality;

                    public String getAqi() {
                        return aqi;
                    }

                    public String getQuality() {
                        return quality;
                    }
                }
            }
        }

        public static class FutureBean {

            private String low;
            private String high;

            public String getLow() {
                return low;
            }

            public String getHigh() {
                return high;
            }
        }
    }
}
