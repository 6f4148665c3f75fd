/*
 * Converts integers and the bytes of strings to uppercase hex text without padding, and pulls runs
 * of digits out of text.
 */
package com.evtavex.jinglelifeclinic.view.ecgview;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HexConverter {

    /**
     * Maps 10 to 15 to A to F. Any other value is appended in decimal, so only 0 to 15 give a
     * single hex digit.
     */
    private static String digitToHex(int digit) {
        String hexStr = "";
        switch (digit) {
            case 10:
                hexStr += "A";
                break;
            case 11:
                hexStr += "B";
                break;
            case 12:
                hexStr += "C";
                break;
            case 13:
                hexStr += "D";
                break;
            case 14:
                hexStr += "E";
                break;
            case 15:
                hexStr += "F";
                break;
            default:
                hexStr += digit;
                break;
        }
        return hexStr;
    }

    /**
     * Recurses on number/16 and appends the last digit. For example, 255 gives F then F, 16 gives
     * 1 then 0, and numbers below 16 give one digit.
     */
    public static String intToHex(int number) {
        StringBuilder sb = new StringBuilder();
        int quotient = number / 16;
        if (quotient == 0) {
            return digitToHex(number);
        }
        String res = intToHex(quotient);
        sb.append(res);
        int remainder = number % 16;
        sb.append(digitToHex(remainder));
        return sb.toString();
    }

    public static String stringToHex(String src) {
        StringBuilder sb = new StringBuilder();
        // getBytes uses the platform default charset. Each byte becomes one or two digits, so byte
        // 10 gives just A.
        byte[] strArr = src.getBytes();
        for (int i = 0; i < strArr.length; i++) {
            // 按无符号字节转换
            int unsignedByte = strArr[i] & 0xFF;
            sb.append(intToHex(unsignedByte));
        }

        return sb.toString();
    }

    /**
     * 取数字
     */
    public static ArrayList<String> extractNumbers(String content) {
        ArrayList<String> list = new ArrayList<>();
        //正则表达式，取连续2个及以上的数字
        Pattern pattern = Pattern.compile("\\d{2,}");
        //定义一个matcher用来做匹配
        Matcher matcher = pattern.matcher(content);
        //如果找到了
        while (matcher.find()) {
            list.add(matcher.group());
        }
        return list;
    }

}
