/*
 * Orders property images by merging a list of image URLs with a JSON object that maps image keys
 * to arrays holding a sequence value and a type. An image's key is the last path segment of its
 * URL, up to the first dot. Images whose key appears in the JSON come first, in the order given by
 * CfImage's comparison. The remaining images follow in their original URL order, typed by whether
 * the URL contains the listing-images path.
 */
package com.lannevel.helper;

import com.lannevel.components.CfImage;
import com.lannevel.logging.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageSequencing 
{
	/**
	 * This single outer instance is needed to construct the inner, non-static ImageKeyInfo.
	 */
	static ImageSequencing myObj = new ImageSequencing();
	
	/**
	 * Fallback sequence value, used when the first array entry is empty or is not an integer.
	 */
	static int MAX_VALUE = 100000;
	
	public class ImageKeyInfo implements Comparable<ImageKeyInfo>
	{
		int index;
		String url;
		public ImageKeyInfo(int i, String u)
		{
			this.index = i;
			this.url = u;
		}
		
		public int compareTo(ImageKeyInfo  info)
		{
			return new Integer(this.index).compareTo(info.index);
		}
	}
	
		/**
		 * URLs without a slash, or with no dot in the last segment, are left out. For example,
		 * a/b/img42.jpg maps the key img42 to its index and URL. When keys repeat, the later URL
		 * wins.
		 */
		private static HashMap<String, ImageKeyInfo> getImageKeyFromUrl(String[] imageUrls)
		{
			int	length = imageUrls.length;
			String[] keyStrings = new String[length];
			HashMap<String ,ImageKeyInfo > imageKeyInfoList = new HashMap<String ,ImageKeyInfo >(); 
			for(int count = 0 ; count<length ; count++)
			{
				if (imageUrls[count].contains("/")==true)
				{
					String[] tempArray = imageUrls[count].split("/");
					int lengthofArry=tempArray.length;
					int indexOfDot =tempArray[lengthofArry-1].indexOf(".");
					keyStrings[count] = indexOfDot < 0 ? null : tempArray[lengthofArry-1].substring(0, indexOfDot);
					if (null != keyStrings[count])
					{
						imageKeyInfoList.put(keyStrings[count], myObj.new ImageKeyInfo(count, imageUrls[count]));
					}	
				}
			} 
			return imageKeyInfoList;
		}
		
		public static CfImage[] onPropertyImageSequencingCalled(String[] imageUrls,JSONObject jsonObjThumbnailList )
		{
			int countOfArry2 = 0;
	    	
	    	CfImage[] cfImageUrlforViewAd = new CfImage[imageUrls.length];
	    	
	    	// The TreeMap orders entries by CfImage's comparison, so images that compare as equal
	    	// collapse into one entry.
	    	Map<CfImage, String> cfimagemapLoop = new TreeMap<CfImage, String>();
	    	
	    	HashMap<String ,ImageKeyInfo > imageKeyInfoList = getImageKeyFromUrl(imageUrls);
	    	
	        
	        Iterator<?> keysIterator = jsonObjThumbnailList.keys();
	        
	        while( keysIterator.hasNext() ) 
	        {
			    String key = (String)keysIterator.next();
			    
			    try 
			    {
				    JSONArray jArrayValue =  jsonObjThumbnailList.getJSONArray(key);
				    String value = "";
				    int intValue = MAX_VALUE;
	
				    value = jArrayValue.getString(0);
				    if (null != value  && false == value.equals(""))
				    {
					    try
					    {
						    intValue = Integer.parseInt(value);
					    }
					    catch (NumberFormatException e)
					    {
						    e.printStackTrace();
					    }
				    }
				    // JSON keys without a matching URL are skipped and do not advance
				    // countOfArry2.
				    if (null == imageKeyInfoList)
				    	continue;
				    if (null == imageKeyInfoList.get(key))
				    	continue;
				    if (null == imageKeyInfoList.get(key).url)
				    	continue;
				    // Index 1 of the array supplies the type string. If that index is missing, the
				    // call throws, the exception is caught below, and the key is skipped.
				    cfimagemapLoop.put(new CfImage(imageKeyInfoList.get(key).url, intValue, countOfArry2,jArrayValue.getString(1),key), key);
				    countOfArry2 = countOfArry2+1;
			    } 
			    catch (JSONException e)
			    {
				    e.printStackTrace();
			    }
			    
	        }
	        
	        
	        
	        int count1 = 0;
	        String key_fromuri = "";
	        
	        for(CfImage uri_obj: cfimagemapLoop.keySet()){
	     		   
	        	key_fromuri = cfimagemapLoop.get(uri_obj);
	               cfImageUrlforViewAd[count1] = uri_obj;
	               count1 = count1+1;
	     	   
	        	// Removing the placed keys leaves only the URLs that the JSON did not sequence.
	        	imageKeyInfoList.remove(key_fromuri);
	        }
	        
		        Iterator<String> itr = imageKeyInfoList.keySet().iterator();
		        
		        ImageKeyInfo[] imageKeyInfoListArr = new ImageKeyInfo[imageKeyInfoList.size()];
		        HashMap<String, String> keyNameList = new HashMap<String, String>();
		        int count = 0;
		        while(itr.hasNext())
		        {
		        	String key = itr.next();
		        	imageKeyInfoListArr[count] = imageKeyInfoList.get(key);
		        	keyNameList.put(imageKeyInfoList.get(key).url, key);
		        	count++;
		        }
		        // Sorting by original index restores the input URL order for the leftover images.
		        Arrays.sort(imageKeyInfoListArr);
		        for (int count2=0; count2<imageKeyInfoListArr.length ; count2++)
		        {
		        	String kitType = "";
		        	if(imageKeyInfoListArr[count2].url.contains("property-listing-images") != true)
		        	{
		        		kitType = "Apartment Photo";
		        		Logger.e("image sequencing","Apartment Photo");
		        	}
		        	else
		        	{
		        		kitType = "Listing Photo";
		        	}
		        	// Leftover images get the fixed value 1000 for both numeric arguments, along
		        	// with the detected type.
		        	cfImageUrlforViewAd[count1] = new CfImage(imageKeyInfoListArr[count2].url,1000,1000,kitType,keyNameList.get(imageKeyInfoListArr[count2].url));
		        	count1 = count1 + 1;
		        }
		        
		        imageKeyInfoList.clear();
		        cfimagemapLoop.clear();
		     return cfImageUrlforViewAd ;
		}
	}
