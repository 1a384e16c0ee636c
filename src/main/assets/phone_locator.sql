-- Builds phone_locator.db, the locator database that PhoneLocatorDatabase copies from the assets:
--   python3 -c "import sqlite3; db = sqlite3.connect('phone_locator.db'); db.executescript(open('phone_locator.sql').read())"
-- Numbering prefixes are 4 digits for India and 3 digits for the other countries.
PRAGMA user_version = 2;
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE ISDcode (Country TEXT NOT NULL, ISDcode INTEGER NOT NULL);
INSERT INTO ISDcode VALUES
 ('Afghanistan',93),('Australia',61),('Bangladesh',880),('Brazil',55),('China',86),('France',33),
 ('Germany',49),('India',91),('Indonesia',62),('Italy',39),('Japan',81),('Nepal',977),('Pakistan',92),
 ('Russia',7),('Saudi Arabia',966),('Singapore',65),('South Africa',27),('Sri Lanka',94),
 ('United Arab Emirates',971),('United Kingdom',44),('United States of America',1);

CREATE TABLE STDcode (City TEXT NOT NULL, STDcode INTEGER NOT NULL);
INSERT INTO STDcode VALUES
 ('Agra',562),('Ahmedabad',79),('Amritsar',183),('Bengaluru',80),('Bhopal',755),('Bhubaneswar',674),
 ('Chandigarh',172),('Chennai',44),('Coimbatore',422),('Dehradun',135),('Delhi',11),('Guwahati',361),
 ('Hyderabad',40),('Indore',731),('Jaipur',141),('Kanpur',512),('Kochi',484),('Kolkata',33),
 ('Lucknow',522),('Madurai',452),('Mumbai',22),('Nagpur',712),('Patna',612),('Pune',20),('Ranchi',651),
 ('Surat',261),('Thiruvananthapuram',471),('Vadodara',265),('Varanasi',542),('Visakhapatnam',891);

CREATE TABLE PhoneNumberSearching (Phonenumber INTEGER NOT NULL, Operatorname TEXT, Statename TEXT,
  Oparatoriconvalue INTEGER, Latitude TEXT, Longitude TEXT, Length TEXT, Hint TEXT, Country TEXT NOT NULL);
INSERT INTO PhoneNumberSearching VALUES
 (9810,'Airtel','Delhi',1,'28.6139','77.2090','10','9810012345','India'),
 (9811,'Vodafone Idea','Delhi',3,'28.6139','77.2090','10','9811012345','India'),
 (9868,'BSNL','Delhi',4,'28.6139','77.2090','10','9868012345','India'),
 (9820,'Vodafone Idea','Maharashtra',3,'19.0760','72.8777','10','9820012345','India'),
 (9821,'Airtel','Maharashtra',1,'19.0760','72.8777','10','9821012345','India'),
 (9869,'BSNL','Maharashtra',4,'19.0760','72.8777','10','9869012345','India'),
 (9830,'Vodafone Idea','West Bengal',3,'22.5726','88.3639','10','9830012345','India'),
 (9831,'Airtel','West Bengal',1,'22.5726','88.3639','10','9831012345','India'),
 (9840,'Airtel','Tamil Nadu',1,'13.0827','80.2707','10','9840012345','India'),
 (9841,'Vodafone Idea','Tamil Nadu',3,'13.0827','80.2707','10','9841012345','India'),
 (9845,'Airtel','Karnataka',1,'12.9716','77.5946','10','9845012345','India'),
 (9880,'Vodafone Idea','Karnataka',3,'12.9716','77.5946','10','9880012345','India'),
 (9848,'Vodafone Idea','Andhra Pradesh',3,'17.3850','78.4867','10','9848012345','India'),
 (9849,'Airtel','Andhra Pradesh',1,'17.3850','78.4867','10','9849012345','India'),
 (9825,'Vodafone Idea','Gujarat',3,'23.0225','72.5714','10','9825012345','India'),
 (9824,'Airtel','Gujarat',1,'23.0225','72.5714','10','9824012345','India'),
 (9829,'Airtel','Rajasthan',1,'26.9124','75.7873','10','9829012345','India'),
 (9415,'BSNL','Uttar Pradesh',4,'26.8467','80.9462','10','9415012345','India'),
 (9935,'Airtel','Uttar Pradesh',1,'26.8467','80.9462','10','9935012345','India'),
 (9431,'BSNL','Bihar',4,'25.5941','85.1376','10','9431012345','India'),
 (9815,'Airtel','Punjab',1,'30.7333','76.7794','10','9815012345','India'),
 (9846,'Vodafone Idea','Kerala',3,'8.5241','76.9366','10','9846012345','India'),
 (7000,'Jio','Madhya Pradesh',2,'23.2599','77.4126','10','7000012345','India'),
 (7001,'Jio','West Bengal',2,'22.5726','88.3639','10','7001012345','India'),
 (7021,'Jio','Maharashtra',2,'19.0760','72.8777','10','7021012345','India'),
 (8800,'Airtel','Delhi',1,'28.6139','77.2090','10','8800012345','India'),
 (8860,'Jio','Delhi',2,'28.6139','77.2090','10','8860012345','India'),
 (201,'Mobile','New Jersey',1,'40.7357','-74.1724','10','2015550123','United States of America'),
 (212,'Mobile','New York',1,'40.7128','-74.0060','10','2125550123','United States of America'),
 (213,'Mobile','California',1,'34.0522','-118.2437','10','2135550123','United States of America'),
 (312,'Mobile','Illinois',1,'41.8781','-87.6298','10','3125550123','United States of America'),
 (415,'Mobile','California',1,'37.7749','-122.4194','10','4155550123','United States of America'),
 (740,'Mobile','England',1,'51.5072','-0.1276','10','7400123456','United Kingdom'),
 (779,'Mobile','England',1,'51.5072','-0.1276','10','7790123456','United Kingdom'),
 (783,'Mobile','Scotland',1,'55.9533','-3.1883','10','7830123456','United Kingdom'),
 (501,'Mobile','Dubai',1,'25.2048','55.2708','9','501234567','United Arab Emirates'),
 (412,'Mobile','Sydney',1,'-33.8688','151.2093','9','412345678','Australia'),
 (300,'Mobile','Punjab',1,'31.5204','74.3587','10','3001234567','Pakistan'),
 (295,'Landline','Dhaka',1,'23.8103','90.4125','9','295123456','Bangladesh'),
 (984,'Mobile','Bagmati',1,'27.7172','85.3240','10','9841234567','Nepal'),
 (771,'Mobile','Western',1,'6.9271','79.8612','9','771234567','Sri Lanka'),
 (912,'Mobile','Singapore',1,'1.3521','103.8198','8','91234567','Singapore'),
 (301,'Landline','Berlin',1,'52.5200','13.4050','10','3012345678','Germany'),
 (612,'Mobile','Ile-de-France',1,'48.8566','2.3522','9','612345678','France'),
 (701,'Mobile','Kabul',1,'34.5553','69.2075','9','701234567','Afghanistan'),
 (219,'Mobile','Rio de Janeiro',1,'-22.9068','-43.1729','11','21912345678','Brazil'),
 (216,'Landline','Shanghai',1,'31.2304','121.4737','10','2161234567','China'),
 (811,'Mobile','Jakarta',1,'-6.2088','106.8456','11','81123456789','Indonesia'),
 (320,'Mobile','Lazio',1,'41.9028','12.4964','10','3201234567','Italy'),
 (901,'Mobile','Tokyo',1,'35.6762','139.6503','10','9012345678','Japan'),
 (916,'Mobile','Moscow',1,'55.7558','37.6173','10','9161234567','Russia'),
 (505,'Mobile','Riyadh',1,'24.7136','46.6753','9','505123456','Saudi Arabia'),
 (821,'Mobile','Gauteng',1,'-26.2041','28.0473','9','821234567','South Africa');
CREATE INDEX idx_pns_phone ON PhoneNumberSearching(Phonenumber, Country);
