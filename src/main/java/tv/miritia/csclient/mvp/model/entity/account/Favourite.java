/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package tv.miritia.csclient.mvp.model.entity.account;

public class Favourite{
}
