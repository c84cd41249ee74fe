/*
 * Groups image items under a bucket name with an item count.
 */
package com.brivofen.hs.carlot.PhotoSelecter.util;

import java.util.List;

/** 
 * 分组相册对象
 */

public class ImageBucket {
    public int count = 0;
  	public String bucketName;
  	public List<ImageItem> imageList;
}
