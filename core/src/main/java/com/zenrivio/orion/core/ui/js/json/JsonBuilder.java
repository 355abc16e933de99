/*
 * Converts Java values into JavaScript literal text by recursive dispatch: toJsonString chooses a
 * rendering for each value, and the array, collection, map and bean helpers call back into it for
 * every element. JsonValueBuilder instances are kept in a shared map filled by register, and a
 * value's builder is looked up first by its exact class, then by supertype. Beans are flattened
 * through PropertyUtils.describe into a property map and rendered like a map with unquoted keys.
 * Strings come out in single quotes, so the output is JavaScript rather than strict JSON.
 */
package com.zenrivio.orion.core.ui.js.json;

import com.zenrivio.orion.core.util.StringUtil;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.beanutils.PropertyUtils;

public class JsonBuilder {
	
	public static final String NULL_LITERAL = "null";
	
	/**
	 * Values whose class is in this set are written unquoted through toString, so Integer 42
	 * becomes 42.
	 */
	private final Set <Class> simpleTypes;
	/**
	 * Holds one builder per type key; only register is synchronized, while toJsonString reads the
	 * map without locking.
	 */
	private final Map <Class, JsonValueBuilder> valueBuilders;
	
	public JsonBuilder(){
		
		this.simpleTypes = new HashSet <Class> ();
		this.simpleTypes.add(boolean.class);
		this.simpleTypes.add(byte.class);
		this.simpleTypes.add(int.class);
		this.simpleTypes.add(short.class);
		this.simpleTypes.add(long.class);
		this.simpleTypes.add(float.class);
		this.simpleTypes.add(double.class);
		this.simpleTypes.add(Boolean.class);
		this.simpleTypes.add(Byte.class);
		this.simpleTypes.add(Integer.class);
		this.simpleTypes.add(Short.class);
		this.simpleTypes.add(Long.class);
		this.simpleTypes.add(Float.class);
		this.simpleTypes.add(Double.class);
		
		this.valueBuilders = new ConcurrentHashMap <Class, JsonValueBuilder> ();
		// These defaults claim String, CharSequence, Character and Class, so registering another
		// builder for any of them later fails as a duplicate.
		this.register(new CharSequenceValueBuilder());
		this.register(new ClassValueBuilder());
		
	}
	
	public synchronized void register(JsonValueBuilder vb){
		
		// A null builder or a null type array is ignored without error.
		if(vb == null){
			return;
		}
		
		Class[] types = vb.getTypes();
		
		if(types == null){
			return;
		}
		
		// A null entry or an already mapped type throws, and types earlier in the same array stay
		// registered.
		for (Class clazz: types){
			this.registerType(clazz, vb);
		}
		
	}
	
	private void registerType(Class type, JsonValueBuilder builder){
		
		if(type == null){
			throw new IllegalArgumentException("null is not an allowable type. builder class =" + builder.getClass());
		}
		
		JsonValueBuilder vb = this.valueBuilders.get(type);
		
		//Only one builder per type
		if(vb != null){
			
			String msg = "a builder for " + 
						type.getName() + 
						"has already been registered" +
						"\nexisting=" + vb.getClass().getName() +
						"\nattempted= " + builder.getClass().getName() ;
			
			throw new TypeMappingException(msg);
		}
		
		this.valueBuilders.put(type, builder);
	}
	
	public String toJsonString(Object value){
		return this.toJsonString(value, false);
	}
	
	public String toJsonString(Object value, boolean maintainType){
		
		// Checks run in a fixed order (null, simple types, custom builders, arrays, collections,
		// maps, then bean introspection), so a builder registered for a Map or Collection subtype
		// takes precedence over the generic handling.
		if(value == null){
			return NULL_LITERAL;
		}
		
		if(this.isSimpleType(value)){
			return value.toString();
		}
		
		//Check for a custom value builder
		JsonValueBuilder jb = this.getJsonBuilder(value);
		if(jb != null){
			return jb.toJsonString(value, maintainType);
		}
		
		if(value.getClass().isArray()){
			return this.buildJsonArrayFromArray(value, maintainType);
		}
		
		if(value instanceof Collection){
			return this.buildJsonArrayFromCollection((Collection) value, maintainType);
		}
		
		if(value instanceof Map){
			return this.buildJsonObjectFromMap(value, maintainType, true);
		}
		
		return this.buildJsonObjectFromObject(value, maintainType);
	}
	
	private String buildJsonArrayFromArray(Object value, boolean maintain){
		
		// Each element is followed by ", " and the trailing comma is removed afterwards:
		// int[]{1,2} yields "[ 1, 2 ]", and an empty array yields "[ ]".
		StringBuilder sb = new StringBuilder("[ ");
		
		int length = Array.getLength(value);
		for(int i=0; i < length; i++){
			sb.append(this.toJsonString(Array.get(value, i), maintain));
			sb.append(", ");
		}
		
		removeLastComma(sb);
				
		sb.append("]");	
		return sb.toString();
	}
	
	private String buildJsonArrayFromCollection(Collection collection, boolean maintain){
		
		StringBuilder sb = new StringBuilder("[ ");
		
		for (Iterator i = collection.iterator(); i.hasNext(); ){
			
			Object value = i.next();
			sb.append(this.toJsonString(value, maintain));
			sb.append(", ");
			
		}
		
		removeLastComma(sb);

		sb.append("]");
		
		return sb.toString();
		
	}
	
	/**
	 * Builds a json object from a map; keys are quoted
	 * when preserveKeys is true.
	 */
	private String buildJsonObjectFromMap(Object value, boolean maintain, boolean preserveKeys){
		
		Map tmp = (Map) value;
		
		StringBuilder sb = new StringBuilder("{ ");
		
		for ( Object mapKey : tmp.keySet()){
			
			// Real maps pass true, so {a=1} gives "{ 'a' : 1 }"; bean properties pass false, so a
			// property x=2 gives "{ x : 2 }".
			if(preserveKeys){
				sb.append("'" + StringUtil.escapeJavaScriptString(mapKey.toString()) + "'");
			} else {
				sb.append(StringUtil.escapeJavaScriptString(mapKey.toString()));
			}
			
			sb.append(" : ");
			
			Object mapValue = tmp.get(mapKey);
			
			String jsonValue = this.toJsonString(mapValue, maintain);
			sb.append(jsonValue);
			sb.append(", ");
		}
		
		removeLastComma(sb);
		
		sb.append("}");
		
		return sb.toString();
		
	}

	private String buildJsonObjectFromObject(Object value, boolean maintain){
				
		Map tmp = this.describe(value);
		
		// Without maintain, the class property and the declaringClass property of enums are
		// dropped; with maintain they stay and are written by ClassValueBuilder as quoted class
		// names.
		if(!maintain){
			tmp.remove("class");
			tmp.remove("declaringClass");
			
		}
		
		// An enum left with no properties becomes its quoted toString name; otherwise that name is
		// added under enumInstanceId.
		if(value.getClass().isEnum()){
			if(tmp.isEmpty()){
				return this.toJsonString(value.toString());
			} else {
				tmp.put("enumInstanceId", value.toString());
			}
			
		}
		return this.buildJsonObjectFromMap(tmp, maintain, false);
		
	}
	
	/**
	 * Looks for a value builder that can be applied to the
	 * instance's type.
	 * 
	 * @param value
	 * @return
	 */
	private JsonValueBuilder getJsonBuilder(Object value){
		
		return this.getJsonBuilder( value.getClass());
		
	}
	
	/**
	 * Looks for a value builder that can be applied to the
	 * given type.
	 * 
	 * @param type
	 * @return
	 */
	private JsonValueBuilder getJsonBuilder(Class type){
		
		//Direct Hit?
		JsonValueBuilder vb = this.valueBuilders.get(type);
		if(vb != null){
			return vb;
		}
		
		// The fallback scans every builder and returns the first one that declares a supertype of
		// the value's class, so StringBuilder matches CharSequence; when several match, the map's
		// iteration order decides.
		for (JsonValueBuilder builder: this.valueBuilders.values()){
			if(this.isApplicableAsSubtype(type, builder)){
				return builder;
			}
		}
		
		return null;	
	}
	
	private boolean isApplicableAsSubtype(Class clazz, JsonValueBuilder builder){
		
		Class[] tmp = builder.getTypes();
		
		for (Class type: tmp){
			if(type.isAssignableFrom(clazz)){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Checks if the Object is one of the simple types
	 * @param value
	 * @return
	 */
	private boolean isSimpleType(Object value){
		return this.simpleTypes.contains(value.getClass());
	}
	
	/**
	 * Implements a kind of shallow introspection
	 * 
	 * @param value
	 * @return
	 */
	private Map describe(Object value){
		
		// Any introspection failure, such as a getter throwing, surfaces as an unchecked
		// TypeMappingException.
		try{
			return PropertyUtils.describe(value);
		}catch(Exception e){
			throw new TypeMappingException(e);
		}
	}
	
	/**
	 * Removes the last comma via a code hack
	 * @param sb
	 */
	private static void removeLastComma(StringBuilder sb){
		
		// Removes only the last comma in the buffer, which is the separator appended after the
		// final element.
		int index = sb.lastIndexOf(",");
		if(index > -1){
			sb.replace(index, index + 1, "");
		}
		
	}
}
