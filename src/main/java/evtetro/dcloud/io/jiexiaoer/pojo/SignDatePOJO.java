/*
 * Holds a date, an amount and a status, all as unparsed strings.
 */
package evtetro.dcloud.io.jiexiaoer.pojo;

public class SignDatePOJO {
    public String date;
    public String money;
    public String status;
}
