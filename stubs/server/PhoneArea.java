package server;

import com.alibaba.fastjson.JSONObject;

import server.MallServer.Raw;

import static server.Store.find;
import static server.Store.rec;

/**
 * Stands in for the outside phone-number area lookup behind MallApi.queryPhoneArea (its address is
 * the setting phone.area.url): the carrier (移动, 联通 or 电信, as the app matches it) from the
 * number's first three digits, the province and city from the number segments (first seven digits)
 * of data.json's "phone_segments". The answer is that service's own shape, not the mall's
 * envelope: code 0 with data {province, city, sp}; a number in no segment gets code -1.
 */
final class PhoneArea {
    /** The first three digits of each carrier's numbers. */
    private static final String[][] CARRIERS = {
            {"移动", "134 135 136 137 138 139 147 150 151 152 157 158 159 172 178 182 183 184 187 188 195 197 198"},
            {"联通", "130 131 132 145 155 156 166 167 171 175 176 185 186 196"},
            {"电信", "133 149 153 162 173 177 180 181 189 190 191 193 199"}};

    private PhoneArea() {
    }

    static void register(MallServer s, Store st) {
        s.on(r -> {
            String number = r.s("number").trim();
            JSONObject segment = number.matches("1\\d{10}") ? find(st.list("phone_segments"), "segment", number.substring(0, 7)) : null;
            if (segment == null) {
                return new Raw(rec("code", -1, "message", "未知号段"));
            }
            String sp = "";
            for (String[] carrier : CARRIERS) {
                if (carrier[1].contains(number.substring(0, 3))) {
                    sp = carrier[0];
                }
            }
            return new Raw(rec("code", 0, "data", rec("province", segment.get("province"), "city", segment.get("city"), "sp", sp)));
        }, "/phonearea.php");
    }
}
