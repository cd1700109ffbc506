/*
 * Wraps an int of bit flags and exposes two of them, distribute and distribute-stop, as boolean
 * getters and setters. Each setter sets or clears only its own bits.
 */
package rose.res.mode;

public class ResModelForNtDisTribute
{
	/**
	 * This mask covers two bits, 0x8 and 0x2, so isDistribute needs both set; a value of 0x8 alone
	 * reads as false. It shares no bit with distributeStop (0x1).
	 */
	private static final int distribute = 0x0000000A;
	private static final int distributeStop = 0x00000001;
	
	
	private int value;
	
	
	public ResModelForNtDisTribute( int tag_i )
	{
		value = tag_i;
	}
	
	public ResModelForNtDisTribute()
	{
	
	}
	
	/**
	 * @return Returns the flag value.
	 */
	public int getValue()
	{
		return value;
	}
	/**
	 * @param value The flag value to set.
	 */
	public void setValue(int value)
	{
		this.value = value;
	}
	
	
	public boolean isDistribute()
	{
		return ( this.value & distribute ) == distribute;
	}
	
	public void setDistribute( boolean isDistribute )
	{
		if( isDistribute )
		{
			this.value |= distribute;
		}
		else
		{
			// Clears both distribute bits and leaves distributeStop and any other bits untouched.
			this.value &= ( ~distribute );
		}
	}
	
	public boolean isDistributeStop()
	{
		return ( this.value & distributeStop ) == distributeStop;
	}
	
	public void setDistributeStop( boolean isDistributeStop )
	{
		if( isDistributeStop )
		{
			this.value |= distributeStop;
		}
		else
		{
			this.value &= ( ~distributeStop );
		}
	}
	
}
