/*
 * Keeps, for each registered type, the DetailSubpage entries shown for it, in a concurrent map of
 * copy-on-write lists. Register and unregister lock on the interned type string, so changes to one
 * type run one at a time while other types proceed; lookups return a copy.
 */
package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.ui.detail.DetailSubpage;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Default implementation of {@link RegisteredTypeService}.
 */
public class DefaultRegisteredTypeService implements RegisteredTypeService {

  /**
   * Maps registered types to their detail subpages.
   */
  private Map<String, List<DetailSubpage>> registeredTypeToDetailURIs =
    new ConcurrentHashMap< String, List<DetailSubpage>>();

  public void registerDetailSubpage(DetailSubpage detail) {
    // Subpages lacking a registered type or content URL are skipped silently.
    if (detail == null || detail.getRegisteredType() == null || detail.getContentUrl() == null) return;
    synchronized (detail.getRegisteredType().intern()) {
      List<DetailSubpage> subPages = secondaryURIs(detail.getRegisteredType());
      if (!subPages.contains(detail)) {
        subPages.add(detail);
      }
    }
  }

  public void unregisterDetailSubpage(DetailSubpage detail){
    if (detail == null || detail.getRegisteredType() == null || detail.getContentUrl() == null) return;
    synchronized (detail.getRegisteredType().intern()) {
      List<DetailSubpage> subPages = secondaryURIs(detail.getRegisteredType());
      subPages.remove(detail);
      // Drops the map entry once its last subpage is removed, so a later registration starts a
      // fresh list.
      if (subPages.size()<1) {
        registeredTypeToDetailURIs.remove(detail.getRegisteredType());
      }
    }
  }

  /** @return the detail subpages associated with the given
   * registered type, created empty if not yet present
   **/
  private List<DetailSubpage> secondaryURIs(String typeURI) {
    List<DetailSubpage> res = registeredTypeToDetailURIs.get(typeURI);
    if (res == null) {
      res = initSecondaryURIs(typeURI);
    }
    return res;  // no need for synch, just initialized
  }

  /** initializes the secondary URIs for the given types */

  private List<DetailSubpage> initSecondaryURIs(String typeURI) {
    // Re-reads under the same interned lock so two threads that both saw null create only one
    // list; the lock is reentrant, so callers already holding it do not block.
    synchronized (typeURI.intern()) {
      List<DetailSubpage> res = registeredTypeToDetailURIs.get(typeURI);
      if (res == null) {
        res = new CopyOnWriteArrayList<DetailSubpage>();
        registeredTypeToDetailURIs.put(typeURI, res);
      }
      return res;
    }
  }

  public List<DetailSubpage> getDetailSubPages(String registeredTypeUID) {
    if (registeredTypeUID == null) return Collections.emptyList();
    List<DetailSubpage> details = new LinkedList<DetailSubpage>();
    // For a type not yet present secondaryURIs stores an empty list, so the copy is empty; callers
    // may change the copy without touching the registry.
    details.addAll(secondaryURIs(registeredTypeUID));
    return details;
  }
}
