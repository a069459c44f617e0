package xyz.evletra.library;

/**
 * Resource identifiers used by the module.
 */
public final class ResourceIds {

    /**
     * Attribute ids of the WeatherView styleable and the index of each attribute in it.
     */
    public static final class WeatherViewStyleable {

        /**
         * Ids stay in ascending order; each index constant below is a position in this array, so
         * reordering entries breaks every index.
         */
        public static final int[] WeatherView = {
                                            2130968629, 2130968794,
                                            2130968815, 2130968869,
                                            2130968920, 2130969089

                                           };

        /**
         * Indices must run 0 to 5, one per array entry.
         */
        public static final int WeatherView_angle = 0;

        public static final int WeatherView_fadeOutTime = 1;

        public static final int WeatherView_fps = 2;

        public static final int WeatherView_lifeTime = 3;

        public static final int WeatherView_numParticles = 4;

        public static final int WeatherView_startingWeather = 5;
    }
}
