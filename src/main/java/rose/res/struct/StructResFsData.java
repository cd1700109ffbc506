/*
 * Describes a file share: its name, its path and two raw access-control blobs, serialized to a
 * binary stream and to a config file. The binary form is an 8-byte header of four 2-byte lengths,
 * then the name, the path and the two blobs. Each part is padded to the aligned length from
 * ResTools.getAlignedLen, and sizeof adds up the same pieces. Setters recompute each length from
 * its value, and the config reader calls those setters, so the header lengths follow the data.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;

import java.io.IOException;

import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 描述: CIFS资源
 */
public class StructResFsData extends ResAbstractStruct implements
        ConfigFileObject
{
    public static final String RES_STRUCT_RES_FS_DATA_NODE = "FsData";

    private static final String RES_STRUCT_RES_FS_DATA_NAME = "fileShareName";

    private static final String RES_STRUCT_RES_FS_DATA_PATH = "fileSharePath";
    
    private static final String RES_STRUCT_RES_FS_DATA_NTFS_ACL = "ntfsAcl";
    
    private static final String RES_STRUCT_RES_FS_DATA_SAMBA_ACL = "sambaAcl";

    private int fileShareNameLen = 0; // 共享名称的长度

    private int fileSharePathLen = 0; // 共享路径的长度

    private int ntfsAclLen = 0 ; // ntfs安全属性信息的长度
    
    private int sambaAclLen = 0; // samba安全属性信息的长度
    
    private String fileShareName = null ;  // 共享文件名称
    
    private String fileSharePath = null ;
    
    private byte[] ntfsAcl = null ;
    
    private byte[] sambaAcl = null ;
    /**
     * 读取资源信息大小
     * 
     * @return
     */
    public int sizeof()
    {
        // The 8 covers the four short length fields; each body is counted at its aligned size,
        // matching what writeObject emits.
        return 8 + ResTools.getAlignedLen(fileShareNameLen) + 
                ResTools.getAlignedLen(fileSharePathLen) +
                ResTools.getAlignedLen(ntfsAclLen)+
                ResTools.getAlignedLen(sambaAclLen) ;
    }

    /**
     * 设置文件共享名称
     * @param name
     */
    public void setFileShareName(String name)
    {
        byte[] value = null ; 
        
        this.fileShareName = name ; 
        
        if(ResString.isNull(name))
        {
            this.fileShareNameLen = 0 ; 
        }
        else
        {
            value = name.getBytes() ; 
            
            this.fileShareNameLen = (short)(value.length + 1) ; 
        }
    }
    
    /**
     * 获取文件共享名称
     * @return
     */
    public String getFileShareName()
    {
        return this.fileShareName ; 
    }
    
    /**
     * 设置文件共享路径
     * @param path
     */
    public void setFileSharePath(String path)
    {
        byte[] value = null ; 
        
        this.fileSharePath= path;
        
        if(ResString.isNull(path))
        {
            this.fileSharePathLen = 0 ; 
        }
        else
        {
            value = path.getBytes() ; 
            
            this.fileSharePathLen = (short)(value.length + 1) ; 
        }
    }
    
    /**
     * 获取共享路径
     * @return
     */
    public String getFileSharePath()
    {
        return this.fileSharePath ; 
    }

    /**
     *<p>描述：比较资源是否相同
     *<p>返回值: true -相同
     *</p>
     */
    public boolean compare(StructResFsData fsResource)
    {
        if (null == fsResource)
        {
            return false;
        }
        
        if(!this.fileShareName.equals(fsResource.fileShareName))
        {
            return false ; 
        }
        
        if(!this.fileSharePath.equals(fsResource.fileSharePath))
        {
            return false ;
        }

        if(!ResTools.isEqual(this.ntfsAcl, fsResource.ntfsAcl))
        {
            return false ;
        }
        
        if(!ResTools.isEqual(this.sambaAcl, fsResource.sambaAcl))
        {
            return false ; 
        }

        return true ;
    }
    
    @Override
    public String toString()
    {
        return this.fileShareName + "(" + this.fileSharePath + ")" ; 
    }

    /**
     *<p>描述：从流中读取数据
     * </p>
     */
    @Override
    public void readObject(RseInputStream in, int osType) throws IOException
    {
        // The four lengths come first because each later field is sized by one of them.
        this.fileShareNameLen = in.readShort() ;
        this.fileSharePathLen = in.readShort() ; 
        this.ntfsAclLen = in.readShort() ; 
        this.sambaAclLen = in.readShort() ; 
        
        this.fileShareName = in.readAnsiString(this.fileShareNameLen);
        this.fileSharePath = in.readAnsiString(this.fileSharePathLen);
        
        // The array is allocated to the exact length. The bytes between that length and its
        // aligned length are then skipped so the next field starts at its aligned offset.
        this.ntfsAcl = new byte[this.ntfsAclLen];
        in.read(ntfsAcl, 0, this.ntfsAclLen);
        in.skipBytes(ResTools.getAlignedLen(ntfsAclLen) - this.ntfsAclLen);
        
        this.sambaAcl = new byte[this.sambaAclLen];
        in.read(sambaAcl, 0, this.sambaAclLen);
        in.skipBytes(ResTools.getAlignedLen(this.sambaAclLen) - this.sambaAclLen);
    }
    
    /**
     *<p>描述：将数据写入流
     *</p>
     */
    @Override
    public void writeObject(RseOutputStream out, int osType) throws IOException
    {
        out.writeShort(this.fileShareNameLen) ; 
        out.writeShort(this.fileSharePathLen) ; 
        out.writeShort(this.ntfsAclLen) ; 
        out.writeShort(this.sambaAclLen) ; 
        
        out.writeANSIStringByPad(this.fileShareName) ;
        out.writeANSIStringByPad(this.fileSharePath);
        
        out.write(this.ntfsAcl, 0, this.ntfsAclLen) ;
        out.writePadBytes(ResTools.getAlignedLen(this.ntfsAclLen)-this.ntfsAclLen);
        out.write(this.sambaAcl, 0, this.sambaAclLen);
        out.writePadBytes(ResTools.getAlignedLen(this.sambaAclLen)-this.sambaAclLen);
    }
    
    /**
     * @return 返回 ntfsAcl
     */
    public byte[] getNtfsAcl()
    {
        // Returns the stored array itself, not a copy.
        return this.ntfsAcl ;
    }
    
    /**
     * @return 返回sambaAcl
     */
    public byte[] getSambaAcl()
    {
        return this.sambaAcl;
    }
    
    /**
     * @param ntfsAcl 要设置的 ntfsAcl
     */
    public void setNtfsAcl(byte[] ntfsAcl)
    {
        this.ntfsAclLen = (short)ntfsAcl.length ;
        
        this.ntfsAcl = new byte[this.ntfsAclLen] ;
        
        System.arraycopy(ntfsAcl, 0, this.ntfsAcl, 0, this.ntfsAclLen);
    }
    
    /**
     * @param sambaAcl 要设置的 sambaAcl
     */
    public void setSambaAcl(byte[] sambaAcl)
    {
        this.sambaAclLen = (short)sambaAcl.length ;
        
        this.sambaAcl = new byte[this.sambaAclLen] ;
        
        System.arraycopy(sambaAcl, 0, this.sambaAcl, 0, this.sambaAclLen);
    }

	@Override
	public int readObject(ConfigFileInput in) throws IOException
	{
		this.setFileShareName(in.readAttribute(RES_STRUCT_RES_FS_DATA_NAME, this.fileShareName));
		
		this.setFileSharePath(in.readAttribute(RES_STRUCT_RES_FS_DATA_PATH, this.fileSharePath)); 
		
		// ACL attributes default to an empty string and pass through
		// StructResourceConfig.strToByte before the setters copy them and set their lengths.
		this.setNtfsAcl(StructResourceConfig.strToByte(in.readAttribute(RES_STRUCT_RES_FS_DATA_NTFS_ACL,"")));
		
		this.setSambaAcl(StructResourceConfig.strToByte(in.readAttribute(RES_STRUCT_RES_FS_DATA_SAMBA_ACL, ""))) ;
		
		return 0;
	}

	@Override
	public void writeObject(ConfigFileOutput out) throws IOException
	{
		out.writeAttribute(RES_STRUCT_RES_FS_DATA_NAME, this.fileShareName);
		
		out.writeAttribute(RES_STRUCT_RES_FS_DATA_PATH, this.fileSharePath); 
		
		// ACL bytes go out through StructResourceConfig.byteToStr, the counterpart of the
		// strToByte call in readObject.
		out.writeAttribute(RES_STRUCT_RES_FS_DATA_NTFS_ACL, StructResourceConfig.byteToStr(ntfsAcl));
		
		out.writeAttribute(RES_STRUCT_RES_FS_DATA_SAMBA_ACL, StructResourceConfig.byteToStr(sambaAcl));
	}
}
