/*
 * Reads a bundled asset as text and pulls a device id out of it. readAsset returns the whole file
 * with each line ended by "\r\n", and readImei splits that text back into lines.
 */
package com.welnovo.solrolor;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {
    /**
     * Returns the text after "imei:" on the first line that starts with it and leaves something
     * after it. For "x\r\nimei:123\r\n" the result is "123". With no asset, no such line, or any
     * exception, it returns "".
     */
    public static String readImei(Context context){
        String assetResult = readAsset(context,"543277644");
        try {
            if(!assetResult.isEmpty()){
                String[] arrayList = assetResult.split("\r\n");
                for(int i=0;i<arrayList.length;i++){
                    String line = arrayList[i];
                    if(line.startsWith("imei:")){
                        // replace removes every "imei:" in the line, not just the leading one.
                        line = line.replace("imei:", "");
                        if(!line.isEmpty()){
                            return line;
                        }
                    }
                }
            }
        }catch (Exception ee){

        }
        return "";
    }

    /**
     * Each line is followed by "\r\n", the separator readImei splits on. Any read failure yields ""
     * rather than partial content.
     */
    public static String readAsset(Context context,String file) {
        String result = "";
        try {
            InputStream is = context.getResources().getAssets()
                    .open(file);
            // InputStreamReader here decodes with the platform default charset.
            BufferedReader bf = new BufferedReader(new InputStreamReader(is));
            String line = "";
            while(true){
                line = bf.readLine();
                if(line==null)break;
                result = result + line + "\r\n";
            }
            bf.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return result;
    }
}
