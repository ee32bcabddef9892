/*
 * Describes a shop entry by id, group key and a loosely typed value, and builds shop entries from
 * JSON. createFromJson reads the type and currency codes first. It then builds a LayoutShopItem
 * for internal or unrecognised currencies and a BuyableShopItem for the rest, setting a price only
 * on items not paid with real money.
 */
package nl.zalnovik.wordon.purchase.items;

import nl.zalnovik.wordon.AppParams;
import nl.zalnovik.wordon.purchase.ShopManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopItem {

    protected String theItemId;
    protected String theGroupKey;
    protected Object theValue;

    public ShopItem(String itemId,String groupKey,Object value) {
        theItemId = itemId;
        theGroupKey = groupKey;
        theValue = value;
    }

    /**
     * Returns null when a required field (tp, c, gk, t, and d for buyable items) is missing or has
     * the wrong type, because the JSONException is only printed. The optional v, si and n fields
     * may be absent.
     */
    public static LayoutShopItem createFromJson(String itemId,JSONObject item){
        LayoutShopItem theShopItem = null;
        try{
            Type theType = Type.fromInt(item.getInt("tp"));
            ShopManager.CurrencyType theCurrencyType = ShopManager.CurrencyType.fromInt(item.getInt("c"));
            boolean isInternalItem = theCurrencyType == ShopManager.CurrencyType.Internal || theCurrencyType == ShopManager.CurrencyType.Unknown;
            if(isInternalItem){
                theShopItem = new LayoutShopItem(itemId,item.getString("gk"),item.opt("v"),item.getString("t"));
            }else{
                // Type and currency are passed as their ordinal plus one, so Type.Consumable,
                // ordinal 1, is passed as 2.
                BuyableShopItem theBuyabaleShopItem = new BuyableShopItem(itemId, item.getString("gk"), item.opt("v"), item.getString("t"), item.getString("d"), theType.ordinal() + 1, theCurrencyType.ordinal() + 1,item.optString("si",null),item.optString("n",null));
                if(!theBuyabaleShopItem.isRealMoney())
                    if(item.has("p"))
                        theBuyabaleShopItem.setPrice(theCurrencyType, item.getInt("p"));
                theShopItem = theBuyabaleShopItem;
            }

        }catch(JSONException e){
            e.printStackTrace();
        }
        return theShopItem;
    }

    public enum Type{
        Unknown(-1),
        Consumable(1),
        NonConsumable(2),
        Package(3),
        Gift(4);

        private int theType;
        Type(int type){
            theType = type;
        }
        /**
         * Scans every constant for a matching code, and any code not listed, such as 7, yields
         * Unknown instead of throwing.
         */
        public static Type fromInt(int v){
            for(Type t:Type.values()){
                if(t.getValue()==v)
                    return t;
            }
            return Type.Unknown;
        }
        public int getValue(){return theType;}
    }

    public class GroupKey {
        public static final String Offerwall = "offerwall";
        public static final String Coins = "coins";
        public static final String Stars = "stars";
        public static final String NoAds = "noads";
        public static final String CoinBooster = "coinbooster";
        public static final String Tileset = "tileset";
        public static final String Reward = "reward";
        public static final String Gift = "Gift";
        public static final String Divider = "divider";
    }

    public ShopItem clone(JSONObject properties){

        return new ShopItem(theItemId,theGroupKey,theValue);
    }
    public String getItemId() {
        return theItemId;
    }
    public String getGroupKey() {
        return theGroupKey;
    }
    public boolean isReadyForSale(){return false;}
    public String getStringValue(){
        // A null value gives an empty string, and so does any value that is not a String, such as
        // an Integer.
        if(theValue!=null)
            if(theValue instanceof String)
                return (String)theValue;
        return "";
    }
    public int getIntValue(){
        // A non-null value must be an Integer, because the cast unboxes it; null gives 0.
        if(theValue!=null)
            return (int)theValue;
        return 0;
    }
    public String getImageUrl(){
        // Falls back to an empty host when rc_host is not set. Host h and id abc give
        // h/shop/abc.jpg, and with no host the same id gives /shop/abc.jpg.
        String url = AppParams.getInstance().get("rc_host","");
        url += "/shop/"+theItemId+".jpg";
        return url;
    }
}
