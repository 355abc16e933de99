package com.zenrivio.orion.core.branding;

import com.zenrivio.orion.core.OrionCore;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class Branding {
	/**
	 * A list of registered Products. At server start-up, all product-specific Product objects
	 * add themselves to this object.
	 */
	private List<Product> products = new LinkedList<Product>();

	/**
	 * Find this installation's main product. This is the product sorted before all other products,
	 * i.e. the one with the highest index.
	 * @return The product to consider the "main" one of this installation. Will create & return default if none are 
	 * present. 
	 */
	public synchronized Product getMainProduct() {
		// An empty registry yields a fresh DefaultProduct on every call, so callers cannot rely on
		// getting the same instance twice.
		if(products.isEmpty())
			return new DefaultProduct();
		
		// Registration keeps the list sorted by descending index, so position zero holds the
		// product with the highest index.
		return products.get(0); // the first is presumably the main one
	}
	
	/**
	 * @return List of products that are registered in the system.
	 */
	public synchronized List<Product> getProducts() {
		// The live internal list is returned, so a caller iterating or changing it does so outside
		// this object's lock.
		return products;
	}
	
	/**
	 * Register product.
	 * @param product Product.
	 */
	public synchronized void registerProduct(Product product) {
		// Sorting after every add keeps the main-product lookup a plain read of the head; products
		// with equal indexes keep their insertion order because the sort is stable.
		products.add(product);
		Collections.sort(products);
	}
	
	/**
	 * Unregister product.
	 * @param product Product.
	 */
	public synchronized void unregisterProduct(Product product) {
		// Removal goes through equals, and removing leaves the remaining order sorted, so no
		// re-sort is needed here.
		products.remove(product);
	}
	
	/**
	 * Default product entry used if no product is registered.
	 */
	public static class DefaultProduct extends Product {
		
		/* (non-Javadoc)
		 * @see com.zenrivio.orion.core.branding.Product#getName()
		 */
		@Override
		public String getName() {
			return OrionCore.getPlatformName(Locale.ENGLISH);
		}
		
		/* (non-Javadoc)
		 * @see com.zenrivio.orion.core.branding.Product#getVersion()
		 */
		@Override
		public String getVersion() {
			return OrionCore.getPlatformVersion();
		}
	
		/* (non-Javadoc)
		 * @see com.zenrivio.orion.core.branding.Product#getLoginLogoURI()
		 */
		@Override
		public String getLoginLogoURI() {
			return "/core/images/mcafee-login-logo.jpg"; // Platform logo
		}

		/**
		 * Returns the default product logo to use.
		 * @return the default product logo.
		 */
		@Override
		public String getProductLogoURI() {
			return "/core/img/header_logo_mfs.png";
		}
	}
}
