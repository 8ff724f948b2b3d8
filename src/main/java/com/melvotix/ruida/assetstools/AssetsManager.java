/*
 * Copies files and folder trees packaged in the app's assets onto device storage through the
 * Context's AssetManager. copyFileTo streams one asset to a destination path; copyFolderTo asks
 * the asset list whether the source has entries, recursing into each entry or otherwise doing the
 * same single-file copy. Both return false when no Context is held, a path is null or empty, the
 * destination is an existing directory where a file is expected, or an IOException occurs.
 */
package com.melvotix.ruida.assetstools;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

//资源管理器(主要是从apk内拷贝文件夹到手机存储上)
public class AssetsManager
{
	/**
	 * Source of the AssetManager; when null every copy returns false without touching storage.
	 */
	private Context context;

	public AssetsManager(Context initContext)
	{
		super();
		context = null;
		context = initContext;
	}

	/**
	 * Returns true both after a completed copy and when the destination file already exists and
	 * forceOverwrite is false, so a true result does not mean bytes were written.
	 */
	public boolean copyFileTo(String srcFile, String desFile, boolean forceOverwrite)
	{
		boolean result = false;

		if (context == null)
		{
			result = false;
		}
		else
		{
			if (srcFile == null)
			{
				srcFile = "";
			}
			if (desFile == null)
			{
				desFile = "";
			}
			if (srcFile.equals("") || desFile.equals(""))
			{
				result = false;
			}
			else
			{
				try
				{
					// 判断目标文件是否存在，在确定是否强制覆盖原文件后，对文件进行处理
					File file;
					file = new File(desFile);
					if (file.exists())
					{
						if (file.isDirectory() == true)
						{
							result = false;
							return result;
						}

						if (forceOverwrite == false)
						{
							result = true;
							return result;
						}
					}

					// 打开源文件输入流，创建目标文件输出流
					InputStream myInput;
					FileOutputStream myOutput;
					// Opening throws IOException if srcFile does not name an asset, which lands in
					// the catch and yields false.
					myInput = context.getAssets().open(srcFile);
					myOutput = new FileOutputStream(new File(desFile));

					// 拷贝过程
					byte[] buffer = new byte[1024];
					int length;
					while ((length = myInput.read(buffer)) > 0)
					{
						myOutput.write(buffer, 0, length);
					}

					// 关闭流
					myInput.close();
					myOutput.close();

					result = true;
					return result;
				}
				catch (IOException e)
				{
					e.printStackTrace();
					result = false;
				}
			}
		}

		return result;
	}

	public boolean copyFolderTo(String srcPath, String despath, boolean forceOverwrite)
	{
		boolean result = false;

		if (context == null)
		{
			result = false;
		}
		else
		{
			// 取参的安全性检查
			if (srcPath == null)
			{
				srcPath = "";
			}
			if (despath == null)
			{
				despath = "";
			}
			if (srcPath.equals("") || despath.equals(""))
			{
				result = false;
			}
			else
			{
				try
				{
					// 找出源文件夹下所有的文件名（原文件夹中若无文件,则空）
					String[] fileName = context.getAssets().list(srcPath);
					// A non-empty listing means srcPath is an asset folder; a plain file, and also
					// an empty folder, lists zero entries and takes the file branch.
					if (fileName.length > 0)
					{
						// 文件名数目大于0表示srcPath下是文件夹
						File file;
						file = new File(despath);
						if (file.exists())
						{
							if (!file.isDirectory())
							{
								// 目标文件夹名与某个文件名重名
								result = false;
								return result;
							}
						}
						else
						{
							// 在指定的目标目录下建目标文件夹
							file.mkdirs();
						}

						// 遍历所有的文件和文件夹，递归拷贝
						String tempSrcpath;
						String tempDespath;
						for (String temp : fileName)
						{
							tempSrcpath = srcPath + "/" + temp;
							tempDespath = despath + "/" + temp;
							// Each child is copied with the same overwrite flag and paths joined
							// by "/", e.g. "data" and "a.txt" give "data/a.txt"; the child's
							// return value is not used, so this level reports true once the loop
							// finishes.
							copyFolderTo(tempSrcpath, tempDespath, forceOverwrite);
						}
					}
					else
					{
						// 文件名数目等于0表示srcPath下是文件.

						// 判断目标文件是否存在，在确定是否强制覆盖原文件后，对文件进行处理
						File file;
						file = new File(despath);
						if (file.exists())
						{
							if (file.isDirectory() == true)
							{
								result = false;
								return result;
							}

							if (forceOverwrite == false)
							{
								result = true;
								return result;
							}
						}

						// 打开源文件输入流，创建目标文件输出流
						InputStream myInput;
						FileOutputStream myOutput;
						myInput = context.getAssets().open(srcPath);
						myOutput = new FileOutputStream(new File(despath));

						// 拷贝过程
						byte[] buffer = new byte[1024];
						int length;
						while ((length = myInput.read(buffer)) > 0)
						{
							myOutput.write(buffer, 0, length);
						}

						// 关闭流
						myInput.close();
						myOutput.close();
					}

					result = true;
				}
				catch (IOException e)
				{
					e.printStackTrace();
					result = false;
				}
			}
		}

		return result;
	}
}
