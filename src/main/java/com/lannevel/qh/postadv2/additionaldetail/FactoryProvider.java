package com.lannevel.qh.postadv2.additionaldetail;

/**
 * An interface for recipe which contains the steps to build your form.
 * The implementers simply need to add the relevant objects in the implementation.
 */
public interface FactoryProvider {
    /**
     * Supplies the factory that builds the form and the session holding the data the form renders.
     */
    FormFactory getFactory();
    FormSession getSession();
}
