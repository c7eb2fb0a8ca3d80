package app.base.config;

import android.icu.text.Transliterator;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts text between Simplified and Traditional Chinese. {@link #getConverter(String)} takes the
 * target language: "zh_tw" gives Traditional, any other ("zh_cn") Simplified. The work is done by
 * the platform's ICU transliterators "Hans-Hant" and "Hant-Hans".
 */
public class ChineseConverter {

    private static volatile ChineseConverter instance;

    private final Map<String, Converter> converters = new HashMap<>();

    public static ChineseConverter getInstance() {
        if (instance == null) {
            synchronized (ChineseConverter.class) {
                if (instance == null) {
                    instance = new ChineseConverter();
                }
            }
        }
        return instance;
    }

    public synchronized Converter getConverter(String language) {
        Converter converter = converters.get(language);
        if (converter == null) {
            converter = new Converter("zh_tw".equals(language) ? "Hans-Hant" : "Hant-Hans");
            converters.put(language, converter);
        }
        return converter;
    }

    public static class Converter {
        private final Transliterator transliterator;

        Converter(String id) {
            transliterator = Transliterator.getInstance(id);
        }

        /**
         * A null text gives "".
         */
        public synchronized String convert(String text) {
            return text == null ? "" : transliterator.transliterate(text);
        }
    }
}
