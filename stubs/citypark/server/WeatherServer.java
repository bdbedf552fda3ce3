// Stand-in for the weather API (network/WeatherClient, api/WeatherApi), which cannot be had here: GET Heart/index/all
// with city (a town id of the city-code database) and language answers WeatherInfo's JSON, the town's weather now and
// the days ahead from weather.json beside this class; a town it has no weather for gets a status other than "OK".
// Point the app at it with System.setProperty("citypark.weather.url", server.url()).
package citypark.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class WeatherServer extends StandInServer {
    /** Town id -> { now: {code, text, feels_like, air_quality: {city: {aqi, quality}}}, future: [{low, high}, ...] }. */
    private final Map<String, JsonObject> towns = data("weather.json", new TypeToken<Map<String, JsonObject>>() {}.getType());

    /** http://127.0.0.1:PORT/ */
    public String url() {
        return root();
    }

    /** The service stops covering this town: it answers for it as for any town it has no weather for. */
    public void dropTown(String townId) {
        towns.remove(townId);
    }

    @Override
    void answer(HttpExchange ex, String path, Map<String, String> fields) throws IOException {
        if (!"GET".equals(ex.getRequestMethod()) || !"/Heart/index/all".equals(path)) {
            sendJson(ex, 404, null);
            return;
        }
        JsonObject town = towns.get(fields.get("city"));
        Map<String, Object> result = new LinkedHashMap<>();
        if (town == null) {
            result.put("status", "Sorry, your city is not supported");
        } else {
            result.put("status", "OK");
            result.put("weather", Collections.singletonList(town));
        }
        sendJson(ex, 200, result);
    }
}
