-- Builds pincode_finder.sqlite, the post-office database that CodeActivity downloads from the local
-- server stand-in (App.stringLemonJNIDataAPI()) and PincodeDatabase opens:
--   python3 -c "import sqlite3; db = sqlite3.connect('pincode_finder.sqlite'); db.executescript(open('pincode_finder.sql').read())"
PRAGMA user_version = 2;
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE PinCodes_details (officename TEXT NOT NULL, pincode TEXT NOT NULL, officeType TEXT NOT NULL,
  Deliverystatus TEXT, divisionname TEXT, regionname TEXT, circlename TEXT, Taluk TEXT, Districtname TEXT,
  statename TEXT, Telephone TEXT, Suboffice TEXT, Headoffice TEXT);
INSERT INTO PinCodes_details VALUES
 ('Parliament Street H.O','110001','H.O','Delivery','New Delhi Central','Delhi','Delhi','New Delhi','New Delhi','Delhi','011-23361381','NA','NA'),
 ('Connaught Place S.O','110001','S.O','Delivery','New Delhi Central','Delhi','Delhi','New Delhi','New Delhi','Delhi','011-23364111','NA','Parliament Street H.O'),
 ('Baroda House S.O','110001','S.O','Non-Delivery','New Delhi Central','Delhi','Delhi','New Delhi','New Delhi','Delhi','NA','NA','Parliament Street H.O'),
 ('Lodi Road H.O','110003','H.O','Delivery','New Delhi South','Delhi','Delhi','New Delhi','New Delhi','Delhi','011-24644146','NA','NA'),
 ('Chanakyapuri S.O','110021','S.O','Delivery','New Delhi South','Delhi','Delhi','New Delhi','New Delhi','Delhi','011-26110373','NA','Lodi Road H.O'),
 ('Sarojini Nagar S.O','110023','S.O','Delivery','New Delhi South','Delhi','Delhi','New Delhi','New Delhi','Delhi','011-24672016','NA','Lodi Road H.O'),
 ('Mumbai G.P.O. H.O','400001','H.O','Delivery','Mumbai South','Mumbai','Maharashtra','Mumbai','Mumbai','Maharashtra','022-22620693','NA','NA'),
 ('Kalbadevi H.O','400002','H.O','Delivery','Mumbai South','Mumbai','Maharashtra','Mumbai','Mumbai','Maharashtra','022-22085213','NA','NA'),
 ('Colaba S.O','400005','S.O','Delivery','Mumbai South','Mumbai','Maharashtra','Mumbai','Mumbai','Maharashtra','022-22151522','NA','Mumbai G.P.O. H.O'),
 ('Malabar Hill S.O','400006','S.O','Delivery','Mumbai South','Mumbai','Maharashtra','Mumbai','Mumbai','Maharashtra','022-23672421','NA','Kalbadevi H.O'),
 ('Worli S.O','400018','S.O','Delivery','Mumbai South','Mumbai','Maharashtra','Mumbai','Mumbai','Maharashtra','022-24935327','NA','Kalbadevi H.O'),
 ('Pune City H.O','411002','H.O','Delivery','Pune City East','Pune','Maharashtra','Pune City','Pune','Maharashtra','020-24451203','NA','NA'),
 ('Deccan Gymkhana S.O','411004','S.O','Delivery','Pune City West','Pune','Maharashtra','Pune City','Pune','Maharashtra','020-25671346','NA','Pune City H.O'),
 ('Kothrud S.O','411038','S.O','Delivery','Pune City West','Pune','Maharashtra','Pune City','Pune','Maharashtra','020-25383466','NA','Pune City H.O'),
 ('Hadapsar S.O','411028','S.O','Delivery','Pune City East','Pune','Maharashtra','Haveli','Pune','Maharashtra','020-26814207','NA','Pune City H.O'),
 ('Khed Shivapur B.O','412205','B.O','Delivery','Pune Mofussil','Pune','Maharashtra','Haveli','Pune','Maharashtra','NA','Nasrapur S.O','Pune City H.O'),
 ('Kondhanpur B.O','412205','B.O','Delivery','Pune Mofussil','Pune','Maharashtra','Haveli','Pune','Maharashtra','NA','Nasrapur S.O','Pune City H.O'),
 ('Bangalore G.P.O. H.O','560001','H.O','Delivery','Bangalore East','Bangalore HQ','Karnataka','Bangalore North','Bangalore','Karnataka','080-22866830','NA','NA'),
 ('Malleswaram S.O','560003','S.O','Delivery','Bangalore West','Bangalore HQ','Karnataka','Bangalore North','Bangalore','Karnataka','080-23342327','NA','Bangalore G.P.O. H.O'),
 ('Basavanagudi H.O','560004','H.O','Delivery','Bangalore South','Bangalore HQ','Karnataka','Bangalore South','Bangalore','Karnataka','080-26670415','NA','NA'),
 ('Koramangala S.O','560034','S.O','Delivery','Bangalore South','Bangalore HQ','Karnataka','Bangalore South','Bangalore','Karnataka','080-25530276','NA','Basavanagudi H.O'),
 ('Indiranagar S.O','560038','S.O','Delivery','Bangalore East','Bangalore HQ','Karnataka','Bangalore North','Bangalore','Karnataka','080-25254412','NA','Bangalore G.P.O. H.O'),
 ('Chennai G.P.O. H.O','600001','H.O','Delivery','Chennai City Central','Chennai','Tamil Nadu','Chennai','Chennai','Tamil Nadu','044-25216703','NA','NA'),
 ('Mylapore H.O','600004','H.O','Delivery','Chennai City South','Chennai','Tamil Nadu','Mylapore','Chennai','Tamil Nadu','044-24993003','NA','NA'),
 ('Egmore S.O','600008','S.O','Delivery','Chennai City Central','Chennai','Tamil Nadu','Egmore','Chennai','Tamil Nadu','044-28192045','NA','Chennai G.P.O. H.O'),
 ('T Nagar S.O','600017','S.O','Delivery','Chennai City South','Chennai','Tamil Nadu','Mambalam','Chennai','Tamil Nadu','044-24340345','NA','Mylapore H.O'),
 ('Adyar S.O','600020','S.O','Delivery','Chennai City South','Chennai','Tamil Nadu','Mylapore','Chennai','Tamil Nadu','044-24412394','NA','Mylapore H.O'),
 ('Kolkata G.P.O. H.O','700001','H.O','Delivery','Kolkata GPO','Kolkata','West Bengal','Kolkata','Kolkata','West Bengal','033-22437331','NA','NA'),
 ('Park Street S.O','700016','S.O','Delivery','Kolkata Central','Kolkata','West Bengal','Kolkata','Kolkata','West Bengal','033-22290180','NA','Kolkata G.P.O. H.O'),
 ('Ballygunge S.O','700019','S.O','Delivery','Kolkata South','Kolkata','West Bengal','Kolkata','Kolkata','West Bengal','033-24753281','NA','Alipore H.O'),
 ('Alipore H.O','700027','H.O','Delivery','Kolkata South','Kolkata','West Bengal','Kolkata','Kolkata','West Bengal','033-24791101','NA','NA'),
 ('Jaipur G.P.O. H.O','302001','H.O','Delivery','Jaipur City','Jaipur','Rajasthan','Jaipur','Jaipur','Rajasthan','0141-2368740','NA','NA'),
 ('Malviya Nagar S.O','302017','S.O','Delivery','Jaipur City','Jaipur','Rajasthan','Sanganer','Jaipur','Rajasthan','0141-2522432','NA','Jaipur G.P.O. H.O'),
 ('Amer S.O','302028','S.O','Delivery','Jaipur Mofussil','Jaipur','Rajasthan','Amber','Jaipur','Rajasthan','0141-2530264','NA','Jaipur G.P.O. H.O'),
 ('Achrol B.O','303002','B.O','Delivery','Jaipur Mofussil','Jaipur','Rajasthan','Amber','Jaipur','Rajasthan','NA','Chandwaji S.O','Jaipur G.P.O. H.O'),
 ('Lucknow G.P.O. H.O','226001','H.O','Delivery','Lucknow','Lucknow HQ','Uttar Pradesh','Lucknow','Lucknow','Uttar Pradesh','0522-2624520','NA','NA'),
 ('Hazratganj S.O','226001','S.O','Delivery','Lucknow','Lucknow HQ','Uttar Pradesh','Lucknow','Lucknow','Uttar Pradesh','0522-2623423','NA','Lucknow G.P.O. H.O'),
 ('Aliganj S.O','226024','S.O','Delivery','Lucknow','Lucknow HQ','Uttar Pradesh','Lucknow','Lucknow','Uttar Pradesh','0522-2325330','NA','Lucknow G.P.O. H.O'),
 ('Itaunja B.O','226203','B.O','Delivery','Lucknow','Lucknow HQ','Uttar Pradesh','Bakshi Ka Talab','Lucknow','Uttar Pradesh','NA','Bakshi Ka Talab S.O','Lucknow G.P.O. H.O');
