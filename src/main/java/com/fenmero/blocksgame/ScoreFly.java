package com.fenmero.blocksgame;

import android.graphics.Canvas;

import java.util.ArrayList;

public class ScoreFly 
{
	ArrayList<Score>list=new ArrayList<Score>();
	// Returns the index of a slot whose score is no longer shown, or -1 if none is free
	private int anyRelease()
	{
		int index=-1;
		for(int i=0;i<list.size();i++)
		{
			if(!list.get(i).isShown)
			{
				index=i;
				break;
			}
		}	
		return index;  
	}
	/**
	 * Overwrites the first hidden score in place, so the list grows only when every slot is still
	 * shown.
	 */
	public void add(Score score)
	{
		int index=this.anyRelease();
		if(index!=-1)
		{
			list.set(index, score);
		}
		else
		{
			list.add(score);
		}
	}
	
	public void paint(Canvas cavas)
	{
		for(Score score:list)
		{
			score.paint(cavas);
		}
	}
	
	public void updatePhysics()
	{
			for(Score score:list)
			{
				score.updatePhysics();
			}	
	}
}
