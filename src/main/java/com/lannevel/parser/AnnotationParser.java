/*
 * Flattens an object into a key-to-string map, using the ApiField annotations on the fields
 * declared by its runtime class. getData walks each annotated field and takes one of three paths.
 * A recursive field is passed back into getData and its map is merged in. A field that names a
 * function gets its value by calling that no-argument method on the object. Any other field adds
 * its own value as text. When two fields share a key, the later put overwrites the earlier one.
 */
package com.lannevel.parser;

import com.lannevel.annotations.ApiField;
import com.lannevel.helper.StringUtils;
import com.lannevel.logging.Logger;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class AnnotationParser {
	
	/**
	 * The method is looked up only among those declared by clas itself, so an inherited method is
	 * not found. Its return value must be a String, and a null return adds no entry.
	 */
	private void handleCustomFunctionAnnotation(Object obj, Class clas, HashMap<String, String> result, ApiField apiField){
		try {
			Method method = clas.getDeclaredMethod(apiField.functionName());
			method.setAccessible(true);
			try {
				Logger.d("AnnotationParser", "calling the function " + apiField.functionName() + " for class" + clas.getName());
				String val = (String)method.invoke(obj);
				if(val != null) {
					result.put(apiField.keyName(), val);
				}
			} 
			catch (IllegalAccessException e) {
				Logger.d("AnnotationParser", "error in calling the function " + apiField.functionName() + " for class" + clas.getName());
				e.printStackTrace();
			} 
			catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			method.setAccessible(false);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A null field value adds nothing. Otherwise the nested object's entries are merged into
	 * result, replacing any entries with the same key.
	 */
	private void handleRecursive(Object obj, Field f, HashMap<String, String> result){
		try {
			if(f.get(obj) != null){
				HashMap<String, String> annotedMap = null;
	    	  	try {
	    	  		annotedMap = getData(f.get(obj));
	    	  	} catch (IllegalAccessException e) {
	    	  		e.printStackTrace();
	    	  	} 
	    	  	
	    	  	if(annotedMap != null && !annotedMap.isEmpty()){
	    	  		result.putAll(annotedMap);
	    	  	}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	public HashMap<String, String> getData(Object obj) {
		Class<?> clas = obj.getClass();
		HashMap<String, String> result = new HashMap<String, String>();
		  
		  for(Field f : clas.getDeclaredFields()){
			  Annotation[] annotations = f.getAnnotations();
			  for (Annotation annotation : annotations) {
		    	  if(annotation.annotationType() == ApiField.class){
		    		  ApiField cfJSONField = (ApiField) annotation;
		    		  f.setAccessible(true);
		    		  // recursive is checked before functionName, so a field that sets both never
		    		  // has its function called.
		    		  if(cfJSONField.recursive()){
		    			  handleRecursive(obj, f, result);
		    		  } else if(cfJSONField.functionName().length()>1){
		    			  handleCustomFunctionAnnotation(obj, clas, result, cfJSONField);
		    		  } else {
		    			  try {
		    				  Object value = f.get(obj);
		    				  
		    				  if(value != null){
		    					  if(cfJSONField.trim()){
		    						  String val = StringUtils.trimSplChr(value.toString());
		    						  result.put(cfJSONField.keyName(), val);
		    					  } else {
		    						  result.put(cfJSONField.keyName(), value.toString());  
		    					  }
		    				  }		    					
		    			  } catch (IllegalAccessException e) {
		    				  e.printStackTrace();
		    			  }
		    		  }
		    	  }
		    	  f.setAccessible(false);
		       }
		  }
		  return result;
	  }
}
