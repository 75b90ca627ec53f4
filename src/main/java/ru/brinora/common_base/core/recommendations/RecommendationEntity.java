/*
 * Defines a small immutable recommendation value: integer codes for the advice kinds, a title, a
 * code and a text per instance, and a lookup from each code to a fixed string tag. The static map
 * is filled once in the static initializer and then only read, both by the static tag lookup and
 * by each instance's own tag lookup.
 */
package ru.brinora.common_base.core.recommendations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public final class RecommendationEntity {
    static final int ERROR_OK = 0; //0 ошибок
    public static final int DRINK_COFFEE_CAFE = 1; //Следует выпить кофе в кафе
    public static final int DRINK_COFFEE_HOTEL = 2; //Следует выпить кофе в отеле
    public static final int RADIO_AND_MUSIC_ON = 3; //Включите радио или музыку
    public static final int RADIO_AND_MUSIC_OFF = 4; //Выключите радио или музыку
    public static final int TALK_WITH_PASSENGERS = 5; //Поговорите с пассажирами
    public static final int NO_TALK_WITH_PASSENGERS = 6; //Не отвлекайтесь на болтовню
    public static final int CONCENTRATE_ON_ROAD = 7; //Сконцентрируйтесь на дороге
    public static final int COOL_CAR = 8; //Проветриться и охладиться
    public static final int SING = 9; //Спеть
    public static final int PULL_OVER = 10; //Припарковаться в удобном месте
    public static final int ADJUST_CABIN_LIGHTNING = 11; //Отрегулировать освещение салона
    public static final int STOP_NEXT_REST_AREA = 12; //Остановиться на ближайшей зоне отдыха
    public static final int CHANGE_DRIVERS = 13;  //Поменяться водителями
    public static final int STOP_STRETCH_EXCERSIZE = 14;  //Остановиться и размяться
    public static final int ADJUST_SEAT_POSITION = 15;  //Отрегулировать позицию. Выровнять сиденье.

    /**
     * Source-only marker annotation with no elements; it leaves nothing in compiled classes, so
     * nothing at runtime can check that an int is one of the codes above.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecType {
    }

    public enum RectStopType {HOTEL, CAFE}

    /**
     * Shared placeholder instance whose code 0 equals ERROR_OK, so its tag resolves to "N/A".
     */
    public static final RecommendationEntity EMPTY = new RecommendationEntity("N/A", 0, "");

    /**
     * Maps every code declared above, 0 through 15, to its tag; a code outside this set has no
     * entry.
     */
    private static final Map<Integer, String> REC_TAGS;

    static {
        REC_TAGS = new HashMap<>();
        REC_TAGS.put(ERROR_OK, "N/A");
        REC_TAGS.put(DRINK_COFFEE_CAFE, "drink_coffee_cafe");
        REC_TAGS.put(DRINK_COFFEE_HOTEL, "drink_coffee_hotel");
        REC_TAGS.put(RADIO_AND_MUSIC_ON, "radio_and_music_on");
        REC_TAGS.put(RADIO_AND_MUSIC_OFF, "radio_and_music_off");
        REC_TAGS.put(TALK_WITH_PASSENGERS, "talk_with_passengers");
        REC_TAGS.put(NO_TALK_WITH_PASSENGERS, "no_talk_with_passengers");
        REC_TAGS.put(CONCENTRATE_ON_ROAD, "concentrate_on_road");
        REC_TAGS.put(COOL_CAR, "cool_car_interior");
        REC_TAGS.put(SING, "sing_yourself");
        REC_TAGS.put(PULL_OVER, "pull_over");
        REC_TAGS.put(ADJUST_CABIN_LIGHTNING, "adjust_cabin_lightning");
        REC_TAGS.put(STOP_NEXT_REST_AREA, "stop_next_rest_area");
        REC_TAGS.put(CHANGE_DRIVERS, "change_drivers");
        REC_TAGS.put(STOP_STRETCH_EXCERSIZE, "stop_stretch_excersize");
        REC_TAGS.put(ADJUST_SEAT_POSITION, "adjust_seat_position");
    }

    /**
     * msgType is stored as the recommendation state without any check against the declared codes.
     */
    public RecommendationEntity(String title, int msgType, String text) {
        this.title = title;
        this.recommendationState = msgType;
        this.text = text;
    }

    private final String title;
    private final int recommendationState;
    private final String text;

    public int getRecommendationState() {
        return recommendationState;
    }

    /**
     * True for both coffee codes, 1 (cafe) and 2 (hotel), and false for every other code.
     */
    public boolean isDrinkCoffee() {
        return getRecommendationState() == DRINK_COFFEE_CAFE || getRecommendationState() == DRINK_COFFEE_HOTEL;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns null for an int with no entry in REC_TAGS, for example 16 or -1, while 0 gives
     * "N/A"; the instance overload below behaves the same for its stored code.
     */
    public static String getRecommendationTag(int err) {
        return REC_TAGS.get(err);
    }

    public String getRecommendationTag() {
        return REC_TAGS.get(recommendationState);
    }
}
