<?xml version="1.0" encoding="UTF-8"?>
<!-- Stand-in for the ad server's settings (InitProcess.getXML): one element for each key of Parameter, the banner page on this machine. -->
<hodo>
	<bannerUrl>http://127.0.0.1:8080/ad_master/banner.php</bannerUrl>
	<vid>local</vid>
	<MAX_TIME>80</MAX_TIME>
	<MAX_REQUEST_NUM>20</MAX_REQUEST_NUM>
	<REGET_TIME>600</REGET_TIME>
</hodo>
