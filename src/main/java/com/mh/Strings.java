/*
 * A fixed Russian label table answers lookups by key. TABLE is turned into a Hashtable on the
 * first call to get, and that map serves every later call.
 */
package com.mh;

import java.util.Hashtable;

/**
 * The player program's labels: one built-in table, worded like LanguageStrings' defaults where
 * the same text stands there. An unknown key gives itself.
 */
public class Strings {

    /**
     * Keys sit at even indexes and their labels at the next odd index, so the length must stay
     * even or get reads past the end; a repeated key keeps its last label, as put replaces.
     */
    private static final String[] TABLE = {
        "ok", "OK",
        "cancel", "Отмена",
        "back", "Назад",
        "add", "Добавить",
        "radd", "Доб.(Рекр.)",
        "save", "Сохранить",
        "del", "Удалить",
        "play", "Играть",
        "err", "Ошибка",
        "pnkt3", "Минимальный размер плэйлиста - 3 пункта",
        "files", "Файлы",
        "pll", "Плэйлист",
        "plls", "Плэйлисты",
        "new", "НОВЫЙ",
        "create_new_pll", "Создать новый плэйлист",
        "ent_pll_name", "Введите имя плэйлиста",
        "smssent", "Отправка SMS",
        "sent", "Отправить",
        "ent_phn_num", "Введите номер телефона",
        "ent_sms_txt", "Введите текст SMS",
        "opt", "Настройки",
        "volstep", "Шаг громкости",
        "skin", "Скин",
        "font", "Шрифт",
        "nc", "Без Изменений",
        "std", "Стандарт",
        "start", "Вариант загрузки",
        "st_silance", "Тишина",
        "st_last", "Последнее состояние",
        "st_random", "Случайный трек",
        "st_first", "Первый трек",
        "keyacts", "Действия кнопки",
        "handsfree", "Гарнитура",
        "shclick", "Короткое нажатие",
        "lnclick", "Долгое нажатие",
        "dlclick", "Двойное нажатие",
        "act_noact", "Нет действия",
        "act_pause", "Пауза",
        "act_next", "Следующий",
        "act_prev", "Предыдущий",
    };

    /**
     * Stays null until the first get fills it.
     */
    private static Hashtable labels;

    public static String get(String key) {
        if (labels == null) {
            labels = new Hashtable();
            // Steps by two: i = 0 maps "ok" to "OK", i = 2 maps "cancel" to its label.
            for (int i = 0; i < TABLE.length; i += 2) {
                labels.put(TABLE[i], TABLE[i + 1]);
            }
        }
        // A null key throws NullPointerException here, from Hashtable.get.
        String label = (String) labels.get(key);
        return label == null ? key : label;
    }
}
