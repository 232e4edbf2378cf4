/*
 * A plain record of one news row, whose equality and hash use only the id and URI.
 */
package com.lorsarel.news.netcache;

public class NewsItem
{
	public int Id;
	public int Revision;
	public String URI;
	public String Description;
	
	public NewsItem(int id, int revision, String uri, String description)
	{
		Id = id;
		Revision = revision;
		URI = uri;
		Description = description;
	}
	
	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof NewsItem))
			return false;
		NewsItem other = (NewsItem)o;
		return Id==other.Id && URI.equals(other.URI);
	}
	
	@Override
	public int hashCode()
	{
		// Matches equals by using the id and URI, with a null URI adding 0.
		return 31 * Id + (URI == null ? 0 : URI.hashCode());
	}
}
