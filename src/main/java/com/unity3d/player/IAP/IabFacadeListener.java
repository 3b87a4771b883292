package com.unity3d.player.IAP;

/**
 * Hears the results of IabFacade, each with its SKU.
 */
public interface IabFacadeListener {
    void OnIabSuccess(String sku);

    void OnIabAlreadPurched(String sku);

    void OnIabNotPurched(String sku);

    void OnIabFailed(String sku);
}
